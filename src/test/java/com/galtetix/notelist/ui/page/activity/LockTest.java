/*
 * Exercises the lock settings dialog, the app lock on return and the lock screen under Robolectric
 * by touching views directly and draining the main looper after each step. Every test starts from
 * the shared SettingConfig as noLockYet leaves it, so no PIN, pattern or lock flag carries over
 * from another test. The helpers tap, type, answer and draw each turn one user step into touch
 * events or clicks on the keyboard, question or pattern views. Each helper then idles the looper,
 * so posted clicks and dialog transactions have run before the next assertion.
 */
package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.ui.page.DialogLockFragment;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.lock.LockPatternView;
import com.galtetix.notelist.ui.view.lock.PatternPoint;
import com.galtetix.notelist.ui.view.setpw.KeyboardView;
import com.pridelor.libbase.login.UserInfoManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * A PIN or a pattern is set in the lock settings (with its security question); with the
 * app lock on, coming back to the app shows the lock screen, which refuses a wrong PIN or pattern
 * and opens for the right one; the security question opens a forgotten PIN. The lock
 * dialogs show their words, a security question is picked and stored, an empty answer is not taken,
 * a mismatched repeat of a new PIN can be typed again, and the settings screen takes the new passcode.
 */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * The shared settings object from SettingsHelper, fetched again before each test; tests both
     * seed it (PIN, question answer) and read back what the dialogs stored in it.
     */
    private SettingConfig config;

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the whole class, before any test builds an activity.
        StartApp.startServer();
    }

    @Before
    public void noLockYet() {
        // Resets what an earlier test may have stored: empty PIN and pattern, app and fingerprint
        // lock off. Without this, a PIN left by one test would make another test's settings dialog
        // open on the verify page instead of the pattern page.
        config = SettingsHelper.INSTANCE.getConfig();
        config.setPwdCode("");
        config.setPatternPassword("");
        config.setAppLock(false);
        config.setFingerLock(false);
        // The App's activity counter and locked flag are reset too, so every test begins with the
        // app counted as fresh and unlocked.
        App.activityCount = 0;
        App.instance.setLocked(false);
    }

    @Test
    public void pinIsSetAndTheAppAsksForItOnReturn() {
        // Login is set before LockActivity is built in each test that opens the passcode dialog
        // from settings.
        UserInfoManager.getInstance().setLogin(true);
        ActivityController<LockActivity> settings = Robolectric.buildActivity(LockActivity.class).setup();
        settings.get().findViewById(R.id.change_passcode_layout).performClick();
        idle();
        // The lock dialog is looked up by its fragment tag "322", the same tag in every test here;
        // the idle above lets the show transaction commit first, else the lookup would find
        // nothing.
        DialogLockFragment dialog = (DialogLockFragment) settings.get().getSupportFragmentManager().findFragmentByTag("322");
        // With no PIN stored, the dialog opens on the pattern page, and this link switches it to
        // the PIN page.
        dialog.setPatternLayout.findViewById(R.id.change_to_pin_pwd_tv).performClick();
        tap(dialog.pinSetLayout.getConfirmTv()); // grey before any digit: takes no tap
        // Still "1/3": the touch events sent by tap, unlike performClick, were dropped by the
        // non-clickable confirm, so the step did not advance.
        assertEquals("1/3", ((TextView) dialog.pinSetLayout.findViewById(R.id.pin_pwd_num_tv)).getText().toString());
        type(dialog.pinSetLayout.getKeyboard(), "1234");
        // The first entry of 1234 is confirmed, which moves the dialog to the repeat step.
        dialog.pinSetLayout.getConfirmTv().performClick();
        type(dialog.pinSetLayout.getKeyboard(), "1243"); // a mismatched repeat is cleared, then typed again
        // Advances looper time by 500 ms so the delayed clearing of the mismatched repeat runs
        // before the correct repeat is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        type(dialog.pinSetLayout.getKeyboard(), "1234");
        // A real tap rather than performClick: the matching repeat must have made confirm
        // clickable, or the question page would never be reached.
        tap(dialog.pinSetLayout.getConfirmTv());
        // Picks the question at position 2 of the three; the same number is checked below as the
        // stored question position.
        dialog.questionLayout.getQuestionSpinner().setSelection(2);
        answer(dialog, "blue");
        assertWords(dialog.pinSetLayout, R.id.pin_pwd_title_tv); // the result's title shows, not the repeat step's
        assertEquals(View.GONE, dialog.pinSetLayout.findViewById(R.id.pin_pwd_title_tv2).getVisibility());
        View title = dialog.pinSetLayout.findViewById(R.id.pin_pwd_title_tv); // not left faded out by step 1's swap
        assertTrue(title.getAlpha() == 1f && title.getTranslationX() == 0f);
        dialog.pinSetLayout.getConfirmTv().performClick(); // "got it"
        idle();
        // Only after "got it" and the idle that follows does config hold the new PIN and question
        // position.
        assertEquals("1234", config.getPwdCode());
        assertEquals(2, config.getPwdQuestionPosition());

        // The same settings screen now takes the app lock.
        settings.get().binding.appLockSwitch.performClick();
        assertTrue(config.isAppLock());
        // The settings screen is torn down before another page is built.
        settings.pause().stop().destroy();

        // Pausing, stopping and then restarting another page acts as leaving the app and coming
        // back to it; with the app lock on and a PIN stored, the restart must start
        // LockAppActivity.
        ActivityController<NotificationSettingActivity> page = Robolectric.buildActivity(NotificationSettingActivity.class).setup();
        page.pause().stop();
        page.restart().start().resume();
        // getNextStartedActivity returns the intent the page started and consumes it from the
        // shadow's queue.
        Intent asked = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(LockAppActivity.class.getName(), asked.getComponent().getClassName());

        // The lock screen is built from the started intent itself, so it gets whatever extras the
        // page put on it; typing the stored PIN must finish it.
        LockAppActivity lock = Robolectric.buildActivity(LockAppActivity.class, asked).setup().get();
        type(lock.pinLayout.getKeyboard(), "1234");
        assertTrue(lock.isFinishing());
    }

    /** An emptied repeat of a new PIN does not set it: the PIN screen stays and no PIN is stored. */
    @Test
    public void emptiedRepeatOfANewPinDoesNotSetIt() {
        UserInfoManager.getInstance().setLogin(true);
        LockActivity settings = Robolectric.buildActivity(LockActivity.class).setup().get();
        settings.findViewById(R.id.change_passcode_layout).performClick();
        idle();
        DialogLockFragment dialog = (DialogLockFragment) settings.getSupportFragmentManager().findFragmentByTag("322");
        dialog.setPatternLayout.findViewById(R.id.change_to_pin_pwd_tv).performClick();
        type(dialog.pinSetLayout.getKeyboard(), "1234");
        dialog.pinSetLayout.getConfirmTv().performClick();
        // One digit followed by delete leaves the repeat empty, not merely different from the
        // first entry.
        type(dialog.pinSetLayout.getKeyboard(), "5");
        dialog.pinSetLayout.getKeyboard().deleteButton.performClick(); // emptied: confirm takes taps again
        // A real tap on confirm with an empty repeat must change nothing: the PIN page stays
        // visible, the question page stays hidden and no PIN is saved.
        tap(dialog.pinSetLayout.getConfirmTv());
        assertEquals(View.VISIBLE, dialog.pinSetLayout.getVisibility());
        assertEquals(View.GONE, dialog.questionLayout.getVisibility());
        assertEquals("", config.getPwdCode());
    }

    @Test
    public void wrongPinIsRefused() {
        // The PIN is seeded straight into config, skipping the settings dialog.
        config.setPwdCode("1234");
        LockAppActivity lock = Robolectric.buildActivity(LockAppActivity.class).setup().get();
        // Four wrong digits: the screen stays open and shows the retry message.
        type(lock.pinLayout.getKeyboard(), "0000");
        assertFalse(lock.isFinishing());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.pin_pwd_error_tv).getVisibility());
        assertEquals(lock.getString(R.string.match_failed_try_again), ((TextView) lock.findViewById(R.id.pin_pwd_error_tv)).getText().toString());
        // After a failure the same keyboard still takes input, and the right PIN finishes the
        // screen.
        type(lock.pinLayout.getKeyboard(), "1234");
        assertTrue(lock.isFinishing());
    }

    /** Back on the fingerprint prompt ends the check: a later touch of the sensor does not open the lock. */
    @Test
    public void fingerprintPromptClosedWithBackStopsListening() {
        config.setPwdCode("1234");
        config.setFingerLock(true);
        // The shadow of the system FingerprintManager lets the test claim that sensor hardware
        // exists and then fire a successful read.
        ShadowFingerprintManager sensor = Shadow.extract(App.instance.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        LockAppActivity lock = Robolectric.buildActivity(LockAppActivity.class).setup().get();
        // The latest dialog is the fingerprint prompt the lock screen opened on start; pressing
        // back closes it.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        // authenticationSucceeds may throw IllegalStateException when no check is pending, which
        // is the expected case once the prompt has cancelled it; in either case the lock screen
        // must not finish.
        try {
            sensor.authenticationSucceeds();
        } catch (IllegalStateException noCheckRunning) {
        }
        assertFalse(lock.isFinishing());
    }

    @Test
    public void patternIsSetAndOpensTheLockScreen() {
        UserInfoManager.getInstance().setLogin(true);
        ActivityController<LockActivity> settings = Robolectric.buildActivity(LockActivity.class).setup();
        settings.get().findViewById(R.id.change_passcode_layout).performClick();
        idle();
        DialogLockFragment dialog = (DialogLockFragment) settings.get().getSupportFragmentManager().findFragmentByTag("322");
        // One confirm view serves the first drawing, the repeat and the final "got it".
        View confirm = dialog.setPatternLayout.findViewById(R.id.pattern_pwd_confirm);
        // Points 0, 1, 2, 5: the top row from left to right, then the right point of the middle
        // row.
        draw(dialog.setPatternLayout.findViewById(R.id.pattern_pwd_view), 0, 1, 2, 5);
        confirm.performClick();
        // The repeat is drawn on the second pattern view with the same four points.
        draw(dialog.setPatternLayout.findViewById(R.id.pattern_pwd_view2), 0, 1, 2, 5);
        confirm.performClick();
        tap(dialog.questionLayout.getConfirmButton()); // no answer yet: confirm takes no tap
        // No pattern is stored before the question has been answered.
        assertEquals("", config.getPatternPassword());
        answer(dialog, "blue");
        confirm.performClick(); // "got it"
        idle();
        // The pattern is stored as its point indices, comma-separated inside brackets.
        assertEquals("[0,1,2,5]", config.getPatternPassword());

        LockAppActivity lock = Robolectric.buildActivity(LockAppActivity.class).setup().get();
        // Points 0, 3, 6, 7 differ from the stored pattern, so the screen stays open; drawing the
        // stored points then finishes it.
        draw(lock.findViewById(R.id.pattern_pwd_view), 0, 3, 6, 7);
        assertFalse(lock.isFinishing());
        draw(lock.findViewById(R.id.pattern_pwd_view), 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void securityQuestionOpensAForgottenPin() {
        config.setPwdCode("1234");
        // The stored answer is "blue": the "red" answer below shows the error text, and "blue"
        // closes the dialog.
        config.setPwdQuestionContent("blue");
        LockAppActivity lock = Robolectric.buildActivity(LockAppActivity.class).setup().get();
        // The forgot link opens the same dialog, under the same tag, on top of the lock screen.
        lock.findViewById(R.id.pin_pwd_forget_tv).performClick();
        idle();
        DialogLockFragment dialog = (DialogLockFragment) lock.getSupportFragmentManager().findFragmentByTag("322");
        answer(dialog, "red");
        assertEquals(View.VISIBLE, dialog.questionLayout.getPwdQuestionErrorTv().getVisibility());
        answer(dialog, "blue");
        idle();
        // isAdded being false means the dialog has been dismissed from its fragment manager.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void lockDialogsShowTheirWords() {
        // With a PIN already stored, the passcode row opens on the page that verifies the old PIN.
        config.setPwdCode("1234");
        UserInfoManager.getInstance().setLogin(true);
        LockActivity settings = Robolectric.buildActivity(LockActivity.class).setup().get();
        settings.findViewById(R.id.change_passcode_layout).performClick();
        idle();
        DialogLockFragment dialog = (DialogLockFragment) settings.getSupportFragmentManager().findFragmentByTag("322");
        assertWords(dialog.pinVerifyLayout, R.id.change_pwd_title_tv, R.id.change_pin_pwd_forget_pwd_tv);
        // The verify page's keyboard is found by its view id; typing the stored PIN moves the
        // dialog on to the pattern page.
        type(dialog.pinVerifyLayout.findViewById(R.id.change_pin_pwd_keyboard), "1234");
        assertWords(dialog.setPatternLayout, R.id.pattern_pwd_title_tv, R.id.pattern_pwd_hint_tv, R.id.pattern_pwd_confirm, R.id.change_to_pin_pwd_tv);
        dialog.setPatternLayout.findViewById(R.id.change_to_pin_pwd_tv).performClick();
        assertWords(dialog.pinSetLayout, R.id.pin_pwd_title_tv, R.id.pin_pwd_hint_tv, R.id.pin_pwd_confirm, R.id.change_to_pattern_pwd_tv);
        // The new PIN 5678 is entered and repeated to reach the question page.
        type(dialog.pinSetLayout.getKeyboard(), "5678");
        dialog.pinSetLayout.getConfirmTv().performClick();
        type(dialog.pinSetLayout.getKeyboard(), "5678");
        dialog.pinSetLayout.getConfirmTv().performClick();
        assertWords(dialog.questionLayout, R.id.question_title_tv, R.id.question_confirm);
        assertEquals(settings.getString(R.string.lock_your_answer), dialog.questionLayout.getQuestionEdt().getHint().toString());
        // Three questions; the text at index 2 is compared literally, so this check holds only
        // with the default English strings.
        assertEquals(3, dialog.questionLayout.getQuestionSpinner().getCount());
        assertEquals("What is your favourite city?", dialog.questionLayout.getQuestionSpinner().getItemAtPosition(2));
    }

    /** Each view is shown with a word on it. */
    private static void assertWords(View page, int... ids) {
        for (int id : ids) {
            TextView view = page.findViewById(id);
            // The id's resource entry name is the failure message, so a failing assertion names
            // the view.
            assertEquals(view.getResources().getResourceEntryName(id), View.VISIBLE, view.getVisibility());
            assertFalse(view.getResources().getResourceEntryName(id), view.getText().toString().isEmpty());
        }
    }

    /** A finger's tap: the view takes it only while it is clickable. */
    private static void tap(View view) {
        // A down and an up at (1,1) with the same timestamp. A non-clickable view drops them; a
        // clickable one handles the click on up, and the idle lets a posted click run.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static void type(KeyboardView keyboard, String digits) {
        // c - '0' maps '0' to '9' onto indexes 0 to 9 of numberViews, so only digits may be
        // passed; for example, "1234" clicks the keys at indexes 1, 2, 3 and 4.
        for (char c : digits.toCharArray()) {
            keyboard.numberViews.get(c - '0').performClick();
        }
        idle();
    }

    private static void answer(DialogLockFragment dialog, String text) {
        // performClick runs the confirm listener even when the button is not clickable, unlike
        // tap; the empty-answer check therefore uses tap.
        dialog.questionLayout.getQuestionEdt().setText(text);
        dialog.questionLayout.getConfirmButton().performClick();
        idle();
    }

    /** Draws the pattern through the given points (indices 0-8, row by row) with one finger. */
    private static void draw(LockPatternView view, int... points) {
        // The view is measured at 900 by 900 pixels first, so its points have positions to touch.
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        long t = SystemClock.uptimeMillis();
        // A down on the first point, a move through each later one and an up on the last; every
        // event shares one timestamp.
        for (int i = 0; i < points.length; i++) {
            PatternPoint p = view.points.get(points[i]);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p.x, p.y, 0));
        }
        PatternPoint last = view.points.get(points[points.length - 1]);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, last.x, last.y, 0));
        idle();
    }

    private static void idle() {
        // Runs every task due now on the main looper without advancing the clock; delayed tasks
        // need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
