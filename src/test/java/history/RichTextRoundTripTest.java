/*
 * Builds styled text in the editor, saves it as HTML, and loads it into a second editor. It then
 * checks the text, the exact bounds of each style span, the bullet's paragraph, and that saving
 * again yields identical HTML. A second test loads HTML with bold, italic, a line break and a
 * list, and expects a plain-text export with line breaks and decoded entities. A third test lays
 * out and draws a loaded bullet list at a fixed width and counts its bullet spans. Bold and italic
 * are applied through RTManager on the focused, registered editor, while the bullet is applied
 * directly on the editor.
 */
package history;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import effects.EditorEffects;
import format.EditorFlags;
import richtext.span.BulletSpan;

/**
 * Bold, italic and bullet text made in the editor survives a save to the HTML a note stores and a
 * load back into an editor; the plain-text export carries the words without markup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichTextRoundTripTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One API instance is shared by the tests that build managers.
     */
    private final RTApi api = new RTApi(context, new RTProxyImpl(null), new RTMediaFactoryImpl(context, true));

    @Test
    public void boldItalicAndBulletSurviveSaveAndLoad() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RTManager manager = new RTManager(api, null);
        RTEditText editor = new RTEditText(page);
        page.setContentView(editor);
        // Registering is what lets the manager's effect calls reach this editor.
        manager.registerEditor(editor, true);
        editor.setText("Buy milk\nCall mum");
        // The manager applies effects to the selection of the focused editor, so focus must come
        // first.
        editor.requestFocus();
        // Selects "Buy", characters 0 to 3.
        editor.setSelection(0, 3);
        manager.onEffectSelected(EditorEffects.BOLD, true);
        // Selects "milk", characters 4 to 8; character 3 is the space.
        editor.setSelection(4, 8);
        manager.onEffectSelected(EditorEffects.ITALIC, true);
        // A caret at 9, the start of "Call mum", makes the bullet cover that second paragraph.
        editor.setSelection(9);
        editor.applyEffect(EditorEffects.BULLET, true);
        String html = editor.getText(EditorFlags.HTML);

        RTEditText reopened = new RTEditText(page);
        reopened.setContent(true, true, html, null);
        Spanned text = reopened.getText();
        assertEquals("Buy milk\nCall mum", text.toString());
        assertEquals(Typeface.BOLD, styleAt(text, 0, 3));
        assertEquals(Typeface.ITALIC, styleAt(text, 4, 8));
        // A zero-width range still returns spans touching position 0, so an empty result means the
        // first paragraph has no bullet.
        assertEquals(0, text.getSpans(0, 0, BulletSpan.class).length);
        assertEquals(9, text.getSpanStart(text.getSpans(9, 9, BulletSpan.class)[0]));
        // Saving the loaded text must reproduce the HTML exactly, so the round trip is stable.
        assertEquals(html, reopened.getText(EditorFlags.HTML));
    }

    @Test
    public void plainTextExportHasNoMarkup() {
        RTEditText editor = new RTEditText(context);
        editor.setContent(true, true, "<b>Buy</b> <i>milk</i><br/>\n<ul><li>eggs</li><li>bread &amp; jam</li></ul>", null);
        // The line break and each list item become newlines, "&amp;" is decoded, and no trailing
        // newline is kept.
        assertEquals("Buy milk\neggs\nbread & jam", editor.getText(EditorFlags.PLAIN_TEXT));
    }

    /** A bullet list loaded from a note's stored HTML is drawn without a crash. */
    @Test
    public void loadedBulletListIsDrawn() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RTEditText editor = new RTEditText(page);
        page.setContentView(editor);
        editor.setContent(true, true, "Shopping<br/>\n<ul><li>eggs</li><li>bread</li></ul>", null);
        // Exact width with unspecified height lets the editor measure its full content height.
        editor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        editor.layout(0, 0, 480, editor.getMeasuredHeight());
        // A bitmap needs a positive height, so an empty measure still draws onto a 1-pixel-high
        // canvas.
        editor.draw(new Canvas(Bitmap.createBitmap(480, Math.max(1, editor.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
        // One bullet span for each of the two list items.
        assertEquals(2, editor.getText().getSpans(0, editor.length(), BulletSpan.class).length);
    }

    /** The style of the one StyleSpan covering exactly [start, end). */
    private static int styleAt(Spanned text, int start, int end) {
        // getSpans returns every span that overlaps the range, so requiring exactly one, with
        // these exact bounds, rules out styles that cover too much or too little.
        StyleSpan[] spans = text.getSpans(start, end, StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(end, text.getSpanEnd(spans[0]));
        return spans[0].getStyle();
    }
}
