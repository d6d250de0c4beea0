/*
 * Tests theme handling on the home screen under Robolectric. One test walks from Settings to the
 * theme screen, picks a swatch and confirms, then reads colorPrimary from a newly built
 * HomeActivity's theme. The other counts the sync listeners held by the CategorySyncHelper
 * instance whose class is nested in HomeActivity, before and after a home screen is recreated and
 * destroyed.
 */
package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import app.sync.SyncHelper;
import app.sync2.CategorySyncHelper;

/**
 * The theme picked on the theme screen (reached from Settings' theme row) is the
 * one the home screen is drawn with after the restart.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void pickedThemeColoursTheHomeScreen() {
        // Starts from a known theme that does not follow the system, so picking the other theme is
        // a change and the stored id decides the colours.
        SettingsHelper.ThemeSettings.saveThemeId(SettingsHelper.ThemeSettings.THEME_ID_LV);
        SettingsHelper.ThemeSettings.saveFollowSystem(false);
        SettingsActivity settings = SettingsActivityTest.fromMe(R.id.tv_setting, SettingsActivity.class);
        settings.findViewById(R.id.tv_theme).performClick();
        ThemeActivity themes = SettingsActivityTest.next(settings, ThemeActivity.class);
        // The whole window is measured and laid out at 480 by 800 pixels, so the swatch list has
        // laid-out children to click.
        View root = themes.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        RecyclerView swatches = themes.findViewById(R.id.rv_color);
        // The child position comes from indexOfTheme, which assumes every swatch up to that index
        // is laid out at once.
        swatches.getChildAt(SettingsHelper.ThemeSettings.indexOfTheme(SettingsHelper.ThemeSettings.THEME_ID_CHENG))
                .performClick();
        themes.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TypedValue primary = new TypedValue();
        // With resolveRefs true, data holds the colour value itself, which is compared with
        // theme_color3.
        home.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(home, R.color.theme_color3), primary.data);
    }

    /** A home screen recreated (as on a theme change) and then closed leaves no sync listener of its own behind. */
    @Test
    public void aClosedHomeScreenLeavesNoSyncListenerBehind() throws Exception {
        long before = homeSyncListeners();
        // recreate destroys and rebuilds the activity, as a theme change does, and destroy then
        // ends it; a listener either instance added and did not remove would raise the count.
        Robolectric.buildActivity(HomeActivity.class).setup().recreate().destroy();
        assertEquals(before, homeSyncListeners());
    }

    /** How many of CategorySyncHelper's sync listeners a home screen made. */
    private static long homeSyncListeners() throws Exception {
        // The private onSyncListenerList field declared on SyncHelper is read by reflection from
        // the CategorySyncHelper instance; counting only listeners whose class is nested in
        // HomeActivity ignores those added by other screens.
        Field list = SyncHelper.class.getDeclaredField("onSyncListenerList");
        list.setAccessible(true);
        return ((List<?>) list.get(CategorySyncHelper.getInstance())).stream()
                .filter(l -> l.getClass().getEnclosingClass() == HomeActivity.class).count();
    }
}
