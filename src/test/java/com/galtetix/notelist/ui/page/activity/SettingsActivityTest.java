package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.ui.page.CalendarFragment;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Issue 18, job 23: the first day of the week picked in Settings is shown by Settings when it is
 * opened again, and the calendar starts its weeks on it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void weekStartPickedInSettingsIsKeptAndUsedByTheCalendar() {
        SettingsHelper.CalendarStartWeek.setStartWeek(SettingsHelper.CalendarStartWeek.KEY_MONDAY);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.onClick(settings.findViewById(R.id.tv_week_desc)); // the row's android:onClick
        idle();
        CustomDialog dialog = (CustomDialog) settings.getSupportFragmentManager().findFragmentByTag("SettingItemDialog");
        ViewGroup options = dialog.customView.findViewById(R.id.ll_data);
        String sunday = ((RadioButton) options.getChildAt(0).findViewById(R.id.radio)).getText().toString();
        options.getChildAt(0).performClick();
        dialog.customView.findViewById(R.id.dialog_ok).performClick();
        idle();

        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(sunday, ((TextView) reopened.findViewById(R.id.tv_week_desc)).getText().toString());

        CalendarActivity calendarPage = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        idle();
        CalendarFragment calendar = (CalendarFragment) calendarPage.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        ViewGroup weekBar = (ViewGroup) calendar.binding.calendarView.getChildAt(0);
        assertEquals(new DateFormatSymbols().getShortWeekdays()[Calendar.SUNDAY],
                ((TextView) weekBar.getChildAt(0)).getText().toString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
