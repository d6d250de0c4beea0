/*
 * Holds one emoji pack: its display name, cover icon name, new and premium flags, and its list of
 * EmojiBean items. The list can be refilled from ready EmojiBean objects or from plain strings
 * wrapped one by one, and both ways change the list the field already holds. setEmojiList instead
 * makes the field point at the caller's own list.
 */
package notes.easy.android.mynotes.models;

import java.util.ArrayList;
import java.util.List;

public class EmojiPack {
    private String coverIconName;
    private boolean newPack;
    private String packName;
    private boolean packPremium;

    /**
     * Clears and refills whatever list emojiList points at now; after setEmojiList, that is the
     * caller's list, so this call changes the caller's list too.
     */
    public void setCustomEmojiList(List<EmojiBean> customEmojiList) {
        emojiList.clear();
        emojiList.addAll(customEmojiList);
    }

    /**
     * Builds all the beans before clearing, so if emList is null the loop throws before anything
     * is cleared and the old entries stay.
     */
    public void setEmojiUnicodeList(List<String> emList) {
        List<EmojiBean> emojiBeans = new ArrayList<>();
        for (String s : emList) {
            emojiBeans.add(new EmojiBean(s));
        }
        emojiList.clear();
        emojiList.addAll(emojiBeans);
    }

    public String getCoverIconName() {
        return coverIconName;
    }

    public List<EmojiBean> getEmojiList() {
        return emojiList;
    }

    public String getPackName() {
        return packName;
    }

    public boolean isNewPack() {
        return newPack;
    }

    public boolean isPackPremium() {
        return packPremium;
    }

    public void setCoverIconName(String coverIconName) {
        this.coverIconName = coverIconName;
    }

    public void setEmojiList(List<EmojiBean> emojiList) {
        this.emojiList = emojiList;
    }

    public void setNewPack(boolean newPack) {
        this.newPack = newPack;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPackPremium(boolean packPremium) {
        this.packPremium = packPremium;
    }

    /**
     * Starts as an empty ArrayList on each new instance, so the two list-filling setters can clear
     * it at once; only setEmojiList(null) can make it null.
     */
    private List<EmojiBean> emojiList = new ArrayList<>();


    @Override
    public String toString() {
        return "EmojiPack{" +
                "packName='" + packName + '\'' +
                ", coverIconName='" + coverIconName + '\'' +
                ", packPremium=" + packPremium +
                ", newPack=" + newPack +
                ", emojiList=" + emojiList +
                '}';
    }
}
