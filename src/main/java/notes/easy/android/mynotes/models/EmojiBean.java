/*
 * Represents one emoji, either as an icon name paired with replacement text or as a unicode string
 * alone, and turns the icon form into Android display objects. createEmojiSpan wraps the
 * replacement text in a SpannableString covered by a MaterialIconSpan. createEmojiSpan2 returns
 * only the span. showInImageView passes the icon name to BitmapLoader. The unicode-only
 * constructor leaves iconName and replaceStr null.
 */
package notes.easy.android.mynotes.models;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.ui.view.MaterialIconSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.crypto2.BitmapLoader;

public class EmojiBean {

    private String iconName;
    private String replaceStr;
    private String unicode;

    public EmojiBean(String iconName, String replaceStr) {
        this.iconName = iconName;
        this.replaceStr = replaceStr;
    }

    public EmojiBean(String unicode) {
        this.unicode = unicode;
    }

    public String getIconName() {
        return iconName;
    }

    public String getReplaceStr() {
        return replaceStr;
    }

    public String getUnicode() {
        return unicode;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setReplaceStr(String replaceStr) {
        this.replaceStr = replaceStr;
    }

    // Turns "[&XXXX]" markers into "<emoji src="&XXXX">" tags.
    private void transform2Tag() {
        // Matches exactly four hex digits. For example, "a[&1F60]b" becomes "a<emoji
        // src="&1F60">b", and appendTail copies the text after the last match. The result
        // overwrites replaceStr, so a second call finds no markers left.
        Pattern p = Pattern.compile("\\[&([a-fA-F0-9]{4})\\]");
        Matcher m = p.matcher(replaceStr);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, "<emoji " + "src=\"&" + m.group(1) + "\">");
        }
        m.appendTail(sb);

        replaceStr = sb.toString();
    }

    public SpannableString createEmojiSpan() {
        // A null or empty replaceStr produces an empty span with no icon.
        if (TextUtils.isEmpty(replaceStr)){
            return new SpannableString("");
        }
        MaterialIconSpan emojiSpan = new MaterialIconSpan();
        emojiSpan.setResourceName(iconName);
        // The label takes replaceStr before transform2Tag rewrites it. The label therefore keeps
        // the original marker form, while the span covers the full rewritten tag text. The rewrite
        // also changes this bean's replaceStr for all later calls.
        emojiSpan.setLabel(replaceStr);
        transform2Tag();
        SpannableString emoji = new SpannableString(replaceStr);
        emoji.setSpan(emojiSpan, 0, replaceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        return emoji;
    }

    public MaterialIconSpan createEmojiSpan2() {
        MaterialIconSpan emojiSpan = new MaterialIconSpan();
        emojiSpan.setResourceName(iconName);
        emojiSpan.setLabel(replaceStr);
        return emojiSpan;
    }


    public void showInImageView(ImageView iv) {
        // Uses App.instance as the context and passes null for every other option.
        BitmapLoader.getInstance().loadImageWithOptions(App.instance, iconName, null, null, iv, null);
    }


}
