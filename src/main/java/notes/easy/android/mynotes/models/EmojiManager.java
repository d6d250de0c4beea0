package notes.easy.android.mynotes.models;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.galtetix.notelist.ui.view.MaterialIconSpan;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji packs of the emoji panel and the emoji tags inside note text.
 */
public class EmojiManager {
    public static final String PACKS_ASSET = "emoji/emoji_packs.json";
    public static final Pattern EMOJI_TAG = Pattern.compile("<emoji src=\"(.*?)\">");

    /**
     * The packs listed in the emoji_packs.json asset; empty when the asset is missing or broken.
     */
    public static List<EmojiPack> getEmojiPackList(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(PACKS_ASSET), StandardCharsets.UTF_8)) {
            List<EmojiPack> packs = new Gson().fromJson(reader, new TypeToken<List<EmojiPack>>() {
            }.getType());
            return packs == null ? new ArrayList<>() : packs;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Puts an icon span over each <emoji src="name"> tag of the text, in place.
     */
    public static void parseCharSequence(SpannableStringBuilder text) {
        Matcher matcher = EMOJI_TAG.matcher(text);
        while (matcher.find()) {
            MaterialIconSpan span = new MaterialIconSpan();
            span.setResourceName(matcher.group(1));
            text.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
