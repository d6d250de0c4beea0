package richtext.span;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Applies additional spacing below a line when it ends with a newline character or ends the text.
 */
public class BottomSpacingSpan implements LineHeightSpan {

    public final int spacing;

    public BottomSpacingSpan(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end,
                             int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        // Apply spacing only if the line ends with a newline character or ends the text
        if (end == text.length() || text.charAt(end - 1) == '\n') {
            // Raising both descent and bottom adds space after a paragraph's last line only, not
            // between its wrapped lines.
            fm.descent += spacing;
            fm.bottom += spacing;
        }
    }
}
