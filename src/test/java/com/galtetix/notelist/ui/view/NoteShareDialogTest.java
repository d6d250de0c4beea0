/*
 * Drives the note share sheet in a bare FragmentActivity, using a fixed note titled "Shopping"
 * whose content is a single text block. Each test shows a new sheet, clicks one of its buttons and
 * inspects the intents the host activity started. Sharing as text yields a chooser wrapping
 * ACTION_SEND; a PDF request starts the pay screen for an unpaid user and nothing for a paid one.
 * payOpen sets the pay cache to payment open and not paid, so VipManager's status decides the PDF
 * branch. settle mixes real sleeps with looper time because part of the sheet's work runs on
 * another thread.
 */
package com.galtetix.notelist.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.google.gson.Gson;
import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.note.util.VipManager;

/**
 * Sharing a note from the editor's share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteShareDialogTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    /**
     * JUnit makes a new test instance per method, so every test gets its own host activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void sharesTheNoteAsText() throws Exception {
        tap(R.id.share_only_text);
        Intent send = chooser();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Shopping", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text must start with the title and contain the body's insert text from the note's
        // JSON content.
        assertTrue(text, text.startsWith("Shopping") && text.contains("Buy milk"));
    }

    /** This host has no PDF engine, so drawing the PDF fails: a paid user gets no pay page and no broken file, and the loading dialog closes. */
    @Test
    public void paidUserGetsNoBrokenPdfWhenItCannotBeDrawn() throws Exception {
        payOpen();
        VipManager.setVipStatus(true);
        tap(R.id.share_pdf);
        // Done once no CustomDialog fragment remains on the activity; StartApp.settle polls this
        // condition.
        BooleanSupplier closed = () -> activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof CustomDialog);
        StartApp.settle(closed, 100);
        assertTrue(closed.getAsBoolean());
        // Null means nothing was started: neither a pay page nor a share chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pdfIsLockedForUnpaidUser() throws Exception {
        payOpen();
        VipManager.setVipStatus(false);
        tap(R.id.share_pdf);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.pridelor.libbase.paylibrary.ui.PayExecuteActivity", next.getComponent().getClassName());
        // A second null shows only one activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The pay config as the server sends it: payment open, this user has not paid. */
    private static void payOpen() {
        // Gson fills only the open field from this JSON; every other field keeps its default.
        PayCache.getInstance().setPayConfig(new Gson().fromJson("{\"open\":true}", PayConfigData.class));
        PayCache.getInstance().putString(PayCache.HAS_PAY_KEY, "0");
    }

    private void tap(int button) throws InterruptedException {
        Note note = new Note();
        // nanoTime gives each sheet a note id different from any earlier one.
        note.id = System.nanoTime();
        note.title = "Shopping";
        note.content = "[{\"type\":\"text\",\"insert\":\"Buy milk\"}]";
        NoteShareDialog sheet = new NoteShareDialog(activity, note, null);
        sheet.show();
        settle();
        sheet.shareDialog.customView.findViewById(button).performClick();
        settle();
    }

    private Intent chooser() throws InterruptedException {
        // peekNextStartedActivity waits for a started intent without consuming it, so the next
        // line can still take it.
        StartApp.settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 100);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Lets the main thread, the sheet's 100 ms delay and its export thread finish. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms of real sleep and 200 ms of looper time come to about 1 s of wall
        // time for the export thread and 4 s of looper time, well past the 100 ms delay.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
