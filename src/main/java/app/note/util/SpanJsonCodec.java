/*
 * Converts a SpannableString to JSON holding its text and a spans array of start, end and type,
 * plus size or style where the span has one, and converts that JSON back. Four span types are
 * recognised. Any other span is written with only start and end and no type, and fromJson skips
 * it. Errors are caught and printed. toJson then returns whatever was put so far, and fromJson
 * returns null, or the text with the spans restored before the failure.
 */
package app.note.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpanJsonCodec {
    public static String toJson(SpannableString spannableString) {
        JSONObject root = new JSONObject();
        try {
            root.put("text", spannableString.toString());
            JSONArray spansArray = new JSONArray();

            int start = 0;
            int end = spannableString.length();

            // Asking for Object.class returns every span attached to the text, including the types
            // this codec does not know.
            Object[] spans = spannableString.getSpans(start, end, Object.class);
            for (Object span : spans) {
                JSONObject spanObj = new JSONObject();
                int spanStart = spannableString.getSpanStart(span);
                int spanEnd = spannableString.getSpanEnd(span);

                spanObj.put("start", spanStart);
                spanObj.put("end", spanEnd);

                if (span instanceof AbsoluteSizeSpan) {
                    spanObj.put("type", "AbsoluteSizeSpan");
                    spanObj.put("size", ((AbsoluteSizeSpan) span).getSize());
                } else if (span instanceof StyleSpan) {
                    spanObj.put("type", "StyleSpan");
                    // The style int, such as bold or italic, is stored as-is.
                    spanObj.put("style", ((StyleSpan) span).getStyle());
                } else if (span instanceof StrikethroughSpan) {
                    spanObj.put("type", "StrikethroughSpan");
                } else if (span instanceof UnderlineSpan) {
                    spanObj.put("type", "UnderlineSpan");
                }
                // Every span gets an entry, even one that matched no branch above.
                spansArray.put(spanObj);
            }

            root.put("spans", spansArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    public static SpannableString fromJson(String json) {
        SpannableString spannableString = null;
        try {
            JSONObject root = new JSONObject(json);
            // A missing text key throws before the SpannableString exists, so null is returned.
            String text = root.getString("text");
            spannableString = new SpannableString(text);

            // A missing spans array leaves the plain text, with no spans, as the result.
            JSONArray spansArray = root.getJSONArray("spans");
            for (int i = 0; i < spansArray.length(); i++) {
                JSONObject spanObj = spansArray.getJSONObject(i);

                // A bad entry or an out-of-range start or end throws and stops the loop, and spans
                // set before it are kept.
                int start = spanObj.getInt("start");
                int end = spanObj.getInt("end");
                // An entry without "type" reads as an empty name and is skipped like an
                // unknown type.
                String type = spanObj.optString("type", "");

                switch (type) {
                    case "AbsoluteSizeSpan":
                        int size = spanObj.getInt("size");
                        // The size is always rebuilt in dip, because toJson does not record which
                        // unit it used. All restored spans are exclusive-exclusive, whatever flags
                        // they originally had.
                        spannableString.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case "StyleSpan":
                        int style = spanObj.getInt("style");
                        spannableString.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case "StrikethroughSpan":
                        spannableString.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;

                    case "UnderlineSpan":
                        spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }
}
