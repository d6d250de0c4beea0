package com.galtetix.notelist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtetix.notelist.data.bean.Note;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import oss.OssStandInServer;
import server.StandInServer;

/**
 * Starts the program under Robolectric: the Application named in the manifest, then its launcher activity;
 * agrees to the privacy policy as a user would (the dialog's agree button), follows the screens the app opens
 * and prints the one it ends on. The maker's server is its local stand-in. Run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("app.api.base_url") == null) {
            System.setProperty("app.api.base_url", StandInServer.start(0).url());
        }
        if (System.getProperty("app.oss.endpoint") == null) {
            System.setProperty("app.oss.endpoint", OssStandInServer.start(0).url());
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Activity screen = startToHome(app);
        if (screen == null) {
            return;
        }
        System.out.println("On screen: " + screen.getClass().getName());
        System.out.print(dump(screen));
    }

    /** Launcher activity, agreement, then each screen the app starts in turn; returns the last one. */
    public static Activity startToHome(Application app) {
        deviceId(app);
        return startAsIs(app);
    }

    /** The same start on the device as it is, without giving it an ANDROID_ID. */
    public static Activity startAsIs(Application app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            System.out.println("The launcher activity is not in the build (see README, 'Left out of the build').");
            return null;
        }
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Started " + intent.getComponent().getClassName() + ", which is not in the build.");
                return screen;
            }
            System.out.println("Activity: " + cls.getName());
            screen = Robolectric.buildActivity(cls, intent).setup().visible().get();
            settle();
            agreeIfAsked();
            intent = shadowOf(screen).getNextStartedActivity();
            // The system's own screens (e.g. a permission request) are the device's, not the app's.
            while (intent != null && intent.getComponent() == null) {
                System.out.println("System request: " + intent.getAction());
                intent = shadowOf(screen).getNextStartedActivity();
            }
        }
        return screen;
    }

    /** The device's ANDROID_ID, which every device has and Robolectric leaves unset. */
    public static void deviceId(Application app) {
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9b1d7e4c60");
        }
    }

    /** Clicks the agree button of the privacy dialog when it is showing. */
    static void agreeIfAsked() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        int agree = dialog.getContext().getResources().getIdentifier("tv_agree", "id", dialog.getContext().getPackageName());
        View button = dialog.findViewById(agree);
        if (button != null) {
            System.out.println("Privacy dialog: clicking \"" + ((TextView) button).getText() + "\"");
            button.performClick();
            settle();
        }
    }

    /** Lets the main thread and the app's worker threads finish what they started (up to 3 s). */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, at most rounds × 100 ms. */
    public static void settle(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Room refuses the main thread, so database calls run on a worker, as in the app. */
    public static <T> T onWorker(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** A text note created and last changed at the time given by its id. */
    public static Note note(long id, String title) {
        Note note = new Note();
        note.id = id;
        note.title = title;
        note.content = "[{\"type\":\"text\",\"insert\":\"" + title + "\"}]";
        note.createdTime = id;
        note.showDate = id;
        note.syncLastModification = id;
        return note;
    }

    static String dump(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder sb = new StringBuilder();
        dump(root, 0, sb);
        return sb.toString();
    }

    static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (depth > 0 && (!text.isEmpty() || v.getId() != View.NO_ID)) {
            String id = v.getId() != View.NO_ID && v.getId() > 0x7f000000
                    ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
            sb.append("  ".repeat(Math.min(depth, 12))).append(v.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
