/*
 * Each test saves notes through NoteDataRequest's work executor and places a widget. It opens the
 * customize screen for a note and lets the shadow AppWidgetManager create the widget as a launcher
 * would, then reads the views held for that widget id. Between steps, settle pumps background
 * threads and the main looper so delayed redraws land. Every test starts from an empty database,
 * and the server is started once for the class.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.EditNoteFragment;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.NoteListFragment;
import com.galtetix.notelist.ui.page.activity.SettingsActivity;
import com.galtetix.notelist.ui.page.activity.SidebarSelectNotesListActivity;
import com.galtetix.notelist.ui.page.activity.WidgetSelectActivity;
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity;
import com.galtetix.notelist.ui.widget.CheckListWidgetService;
import com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_01;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.note.util.CategoryManager;
import app.note.util.NoteWidgetHelper;

/**
 * The note widgets, with Robolectric's AppWidgetManager as the launcher that places them, and the widget's add-note
 * button.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteWidgetTest {

    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    /**
     * The application of the current test; widget, database and resource calls all go through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The database outlives a test here while the launcher's widget ids start again at 1: start each test with none. */
    @Before
    public void freshDatabase() throws Exception {
        // clearAllTables runs on the work executor and get() blocks until it is done, so no note
        // or style from an earlier test can match a reused widget id.
        NoteDataRequest.getInstance().workExecutor.submit(() -> AppDatabase.getInstance(context).clearAllTables()).get();
    }

    @Test
    public void addedWidgetShowsThePickedNote() throws Exception {
        Note note = savedNote("Shopping", text("Buy milk"));
        // addWidget returns the id the launcher assigned, and each check reads the views the
        // shadow holds for that id.
        int id = addWidget(note);
        assertEquals("Shopping", shown(id, R.id.widget_note_title).getText().toString());
        assertEquals("Buy milk", shown(id, R.id.widget_note_content).getText().toString());
    }

    @Test
    public void listItemsShowTheirMarks() throws Exception {
        int id = addWidget(savedNote("Lists", text("<ul><li>a</li></ul><ol><li>b</li></ol>")));
        // The unordered item gets a bullet and the ordered one its number, joined by a newline in
        // the widget's text.
        assertEquals("• a\n1. b", shown(id, R.id.widget_note_content).getText().toString());
    }

    @Test
    public void changedStyleIsDrawn() throws Exception {
        Note note = savedNote("Plan", text("Call Ana"));
        int id = addWidget(note);
        assertEquals(Color.WHITE, shown(id, R.id.widget_note_content).getCurrentTextColor()); // the type's preset theme
        // the widget's theme button opens the customize screen for this widget
        shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id).findViewById(R.id.widget_theme_img).performClick();
        // The click starts the customize activity through the app; its intent is taken from the
        // shadow application to build the screen.
        WidgetCustomizeActivity screen = Robolectric.buildActivity(WidgetCustomizeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Lets the screen load this widget's current style before its items are tapped.
        settle();
        tapItem(screen.binding.recyclerView2, 1); // a dark-text theme
        tapItem(screen.binding.recyclerView4, 4); // 16 sp
        // The select button saves the chosen style and redraws the widget; settle waits for the
        // redraw.
        screen.binding.widgetSelectBtn.performClick();
        settle();
        TextView content = shown(id, R.id.widget_note_content);
        assertEquals(Color.BLACK, content.getCurrentTextColor());
        // TextView reports size in pixels, so 16 sp is converted with the device's display
        // metrics; 0.01 covers float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()),
                content.getTextSize(), 0.01f);
        assertEquals("Call Ana", content.getText().toString());
    }

    /** A style with a spliced bottom image, on a widget whose size the launcher has not reported yet: the image is still drawn. */
    @Test
    public void splicedBackgroundIsDrawnBeforeTheWidgetSizeIsKnown() throws Exception {
        int id = addWidget(savedNote("Plan", text("Call Ana")));
        // Loads the style row saved for this widget, changes only the bottom image and writes it
        // back, so the next redraw uses the new image.
        NewWidgetStyleBean style = StartApp.onWorker(() -> AppDatabase.getInstance(context).widgetStyleDao().getWidgetStyles(id).get(0));
        style.setBottom_bg_splicing_image("fontimage/ubuntu.png"); // a 200 x 84 image in the assets
        StartApp.onWorker(() -> { AppDatabase.getInstance(context).widgetStyleDao().update(style); return null; });
        // Asks for a redraw from the stored styles while the launcher still has reported no widget
        // size.
        NoteWidgetHelper.update();
        settle();
        ImageView bottom = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id).findViewById(R.id.widget_bottom_bg_view);
        // A width of 200 matches the asset, so the image was decoded and set even without a widget
        // size.
        assertEquals(200, ((BitmapDrawable) bottom.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void editingTheNoteUpdatesTheWidget() throws Exception {
        Note note = savedNote("Trip", text("Pack bags"));
        int id = addWidget(note);
        // Only the content changes; save runs the same blocking update the app uses and then
        // settles.
        note.content = text("Pack bags and passport");
        save(note);
        NoteWidgetHelper.update(); // what the home screen runs when it is shown again after the editor
        settle();
        assertEquals("Pack bags and passport", shown(id, R.id.widget_note_content).getText().toString());
    }

    @Test
    public void checklistWidgetListsTheItems() throws Exception {
        Note note = savedNote("Groceries", "[" + todo("Milk", false) + "," + todo("Eggs", true) + "]");
        int id = addWidget(note);
        // the launcher asks the widget's list service for the rows of this widget's note
        Intent intent = new Intent(context, CheckListWidgetService.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(CheckListWidgetFactory.NOTE_ID_KEY, note.id);
        // setupService creates the service, and onGetViewFactory returns the factory a host would
        // use for this widget and note.
        RemoteViewsService.RemoteViewsFactory rows =
                Robolectric.setupService(CheckListWidgetService.class).onGetViewFactory(intent);
        // A host calls onCreate before onDataSetChanged; the rows are counted only after both.
        rows.onCreate();
        rows.onDataSetChanged();
        // Both items appear in saved order, whatever their done state.
        assertEquals(2, rows.getCount());
        assertEquals("Milk", row(rows, 0));
        assertEquals("Eggs", row(rows, 1));
    }

    /** The widget's add button, tapped while home is open, opens an empty editor there; back returns to the note list. */
    @Test
    public void addButtonOpensAnEmptyEditor() throws Exception {
        int id = addWidget(savedNote("Plan", text("Call Ana")));
        // Drains the started-activity queue so that the next started intent is the one the add
        // button fires.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the widget set-up opened
        }
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        ActivityController<HomeActivity> running = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id).findViewById(R.id.widget_add_img).performClick();
        // The button's intent is delivered to the running HomeActivity through newIntent rather
        // than a new activity, matching a tap while home is open.
        HomeActivity home = running.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        settle();
        // The nav host's primary navigation fragment is the destination currently on screen.
        Fragment shown = home.mainNavHost.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof EditNoteFragment);
        // An empty editor holds a first item with empty text.
        assertEquals("", ((EditNoteFragment) shown).editAdapter.getData().get(0).getText());
        home.onBackPressed();
        settle();
        // Back from the editor must return to mainFragment, the note list.
        assertEquals(R.id.mainFragment, home.mainNavHost.getNavController().getCurrentDestination().getId());
    }

    /** The note is deleted while home is open and its widget not yet redrawn: a tap on the widget opens nothing and crashes nothing. */
    @Test
    public void tapOnAWidgetOfADeletedNoteDoesNotCrash() throws Exception {
        Note note = savedNote("Old", text("Gone"));
        int id = addWidget(note);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the widget set-up opened
        }
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Uncaught errors on the test thread are collected instead of ending the test at once; the
        // earlier handler is restored before the assertion.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        StartApp.deviceId(RuntimeEnvironment.getApplication());
        ActivityController<HomeActivity> running = Robolectric.buildActivity(HomeActivity.class).setup();
        NoteDataRequest.getInstance().deleteNotes(Collections.singletonList(note.id), true, null);
        settle();
        // Tapping the widget body fires the intent built for the deleted note, which is then
        // delivered to the running home activity.
        shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id).findViewById(R.id.widget_layout).performClick();
        running.newIntent(next());
        settle();
        Thread.currentThread().setUncaughtExceptionHandler(before);
        // On failure the message lists every collected error.
        assertEquals(String.valueOf(crashes), 0, crashes.size());
    }

    /** Settings -> widget -> a note widget -> the note picker lists the notes; the picked one gets a saved style. */
    @Test
    public void settingsWidgetRouteListsTheNotesAndSavesTheStyleOfThePickedOne() throws Exception {
        AppDatabase.initData(context); // the categories the app seeds on its first start
        // Waiting on an empty task on CategoryManager's executor lets the seeding queued before it
        // finish first, given the executor runs its tasks in order.
        CategoryManager.getInstance().executor.submit(() -> { }).get();
        Note note = savedNote("Shopping", text("Buy milk"));
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(context, WidgetNoteProvider3x3_01.class);
        shadowOf(manager).addInstalledProvider(provider);
        // Registering the provider and reporting pin support lets the widget screen offer this
        // widget and request to pin it.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.onClick(settings.findViewById(R.id.tv_widget));
        // The widget entry's click started the widget picker; next() takes that intent to build
        // it.
        WidgetSelectActivity widgets = Robolectric.buildActivity(WidgetSelectActivity.class, next()).setup().get();
        settle();
        ((RecyclerView) widgets.findViewById(R.id.recycleViewWidget)).findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.widget_layout).performClick(); // the first 3x3 note widget
        SidebarSelectNotesListActivity picker = Robolectric.buildActivity(SidebarSelectNotesListActivity.class, next()).setup().get();
        settle();
        // Finds the first page's fragment by the "f" + item id tag the pager adapter gives it.
        NoteListFragment all = (NoteListFragment) picker.getSupportFragmentManager().findFragmentByTag("f" + picker.pagerAdapter.getItemId(0));
        int row = 0;
        // The saved note's row is found by id because this test does not fix the list order.
        while (all.noteAdapter.notes.get(row).id != note.id) {
            row++;
        }
        ((RecyclerView) all.requireView().findViewById(R.id.recycle_list)).findViewHolderForAdapterPosition(row).itemView.performClick();
        WidgetCustomizeActivity screen = Robolectric.buildActivity(WidgetCustomizeActivity.class, next()).setup().get();
        settle();
        screen.binding.widgetSelectBtn.performClick();
        // After the select button, the launcher places the widget; the style saved for the new id
        // must point at the picked note.
        int id = shadowOf(manager).createWidget(WidgetNoteProvider3x3_01.class, R.layout.widget_layout);
        settle();
        assertEquals(note.id, (long) StartApp.onWorker(
                () -> AppDatabase.getInstance(context).widgetStyleDao().getWidgetStyles(id).get(0).getNote_id()));
    }

    private Intent next() {
        // Takes and removes the next intent started from the app, the one the last click fired.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The note picked for widget type 3 opens the customize screen; "add" asks the launcher to pin it, and the launcher places it. */
    private int addWidget(Note note) throws InterruptedException {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(context, WidgetNoteProvider3x3_01.class);
        // Registering the 3x3 provider lets the pin request from the customize screen be answered.
        shadowOf(manager).addInstalledProvider(provider);
        Intent open = new Intent(context, WidgetCustomizeActivity.class)
                .putExtra("select_widget_position", 3).putExtra("EXTRA_NOTE_ID", note.id);
        WidgetCustomizeActivity screen = Robolectric.buildActivity(WidgetCustomizeActivity.class, open).setup().get();
        settle();
        screen.binding.widgetSelectBtn.performClick();
        // The select button queues the pin request, and createWidget then places a widget of that
        // provider with the widget layout and returns its id.
        int id = shadowOf(manager).createWidget(WidgetNoteProvider3x3_01.class, R.layout.widget_layout);
        // Lets the widget's style be saved and its first draw finish before the id is used.
        settle();
        return id;
    }

    private static void tapItem(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first makes the row bound so its view holder exists, and settle lets the
        // layout pass run.
        list.scrollToPosition(position);
        settle();
        // The tap goes to the row's item_layout view, not to the row itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_layout).performClick();
    }

    private TextView shown(int widgetId, int viewId) {
        return shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById(viewId);
    }

    private String row(RemoteViewsService.RemoteViewsFactory rows, int position) {
        // Inflates the factory's RemoteViews into a throwaway parent to read the text the row
        // would show.
        TextView text = rows.getViewAt(position).apply(context, new FrameLayout(context)).findViewById(R.id.item_tv);
        return text.getText().toString();
    }

    private static Note savedNote(String title, String content) throws Exception {
        Note note = new Note();
        // nanoTime gives each note its own id within a run, since several notes may be saved in
        // one test.
        note.id = System.nanoTime();
        note.createdTime = System.currentTimeMillis();
        note.title = title;
        note.content = content;
        save(note);
        return note;
    }

    private static void save(Note note) throws Exception {
        // Runs the blocking save on the work executor and waits for it, then settles so the widget
        // updates the save triggers can finish.
        NoteDataRequest.getInstance().workExecutor.submit(
                () -> NoteDataRequest.getInstance().updateOrAddNoteBlocking(note, false, null)).get();
        settle();
    }

    private static String text(String text) {
        // The text goes into the JSON unescaped, so callers pass text without quotes or
        // backslashes.
        return "[{\"type\":\"text\",\"insert\":\"" + text + "\"}]";
    }

    private static String todo(String text, boolean done) {
        return "{\"type\":\"todo\",\"insert\":\"{\\\"description\\\":\\\"" + text + "\\\",\\\"isCompleted\\\":" + done + "}\"}";
    }

    /** Lets the io threads and the main thread finish, including the widget's delayed redraw. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms sleep for background threads plus 300 ms of main-looper time:
        // about 1 s of real time and 6 s of looper time in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }
}
