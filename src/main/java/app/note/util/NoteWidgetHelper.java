/*
 * Builds and pushes the home-screen note widgets, driven by one stored style record per widget.
 * refreshAllWidgets walks every record on a single background thread, sets note id 0 on any record
 * whose note no longer loads, and passes each one to updateWidget. updateWidget picks a layout
 * from the bottom background name. With note id 0 it shows an empty state chosen by the user's
 * note count. Otherwise it loads the note, fills the locked or unlocked views, and one second
 * later binds click intents, applies styling and pushes the views through AppWidgetManager. Note
 * text goes from a JSON array of inserts to HTML, is walked into plain text with bullets, numbers
 * and emoji tags, and helpers decode, scale and round the background bitmaps.
 */
package app.note.util;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.widget.DesktopSelectNotesListActivity;
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity;
import com.galtetix.notelist.ui.page.helper.DateFormatHelper;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.widget.CheckListWidgetService;
import com.galtetix.notelist.util.ScreenUtils;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import app.html.ElementVisitor;
import app.log.AppContext;
import app.log.LogUtils;
import app.widget.CheckListWidgetFactory;
import app.widget.WidgetSizeHelper;
import app.crypto2.AssetDrawables;
import app.crypto2.BitmapUtil;
import app.crypto2.CompatUtils;
import app.data.repository.CategoryRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

import reactive.RxUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;

/**
 * All members are static, and the only shared state is the executor. Callers pass the Context and
 * the widget's NewWidgetStyleBean on every call, so each call works only from its arguments and
 * the database.
 */
public class NoteWidgetHelper {
    public static final String provider01ClassName = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_01";
    public static final String provider02ClassName = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_02";
    public static final String provider03ClassName = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_03";
    public static final String provider04ClassName = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_04";
    public static final String provider05ClassName = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_05";
    public static final String provider06ClassName = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_06";
    public static final String provider01NewClassName = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_new01";
    public static final String provider02NewClassName = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_new02";
    public static final String selectFunctionProviderClassName = "com.galtetix.notelist.ui.widget.SelectFunctionWidgetProvider";

    public static final int widgetTypeOne = 1;
    public static final int widgetTypeTwo = 2;
    public static final int widgetTypeThree = 3;
    public static final int widgetTypeFour = 4;
    public static final int widgetTypeFive = 5;
    public static final int widgetTypeSix = 6;
    public static final int widgetTypeSeven = 7;
    public static final int widgetTypeEight = 8;

    /**
     * Width in pixels of the bitmap that createTextBitmap draws into; that method fixes the height
     * at 80.
     */
    public static final int textBitmapWidth = 240;

    public static final String extraNote = "EXTRA_NOTE";
    public static final String extraNoteId = "EXTRA_NOTE_ID";
    /**
     * Tag passed to QLog in this class. The concatenation yields the provider prefix, two spaces,
     * then the simple class name.
     */
    public static final String logTag = "NoteWidgetProvider " + " " + NoteWidgetHelper.class.getSimpleName();

    /**
     * Intent extra keys. widgetStyleBeanKey carries the whole style bean to HomeActivity and
     * WidgetCustomizeActivity. widgetIdKey and selectWidgetPositionKey go to the note picker from
     * the empty state.
     */
    public static final String widgetIdKey = "widget_id";
    public static final String widgetStyleBeanKey = "widget_style_bean";
    public static final String isPointReportKey = "is_point_report";
    public static final String selectWidgetPositionKey = "select_widget_position";

    /**
     * A single worker thread, so queued refreshes run one after another in submission order and
     * never overlap each other.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Queues a full refresh on the executor rather than running it on the caller's thread, because
     * refreshAllWidgets makes blocking database reads for every widget.
     */
    public static void refreshAllWidgetsAsync() {
        executor.execute(() -> refreshAllWidgets());
    }

    /**
     * HomeActivity's name for the same queued refresh.
     */
    public static void update() {
        refreshAllWidgetsAsync();
    }

    /**
     * Rebuilds every widget from its stored style record. A record whose note no longer loads is
     * written back with note id 0 before updateWidget runs, so that widget lands in the empty
     * state. A null list and null records are skipped.
     */
    public static void refreshAllWidgets() {
        List<NewWidgetStyleBean> allNewWidgetStyleBean = CategoryRepository.getInstance().getSearchDao().getAll();
        if (allNewWidgetStyleBean != null) {
            for (NewWidgetStyleBean newWidgetStyleBean : allNewWidgetStyleBean) {
                if (newWidgetStyleBean != null) {
                    long note_id = newWidgetStyleBean.getNote_id();
                    Note note = NoteDataRequest.getInstance().getNoteByIdBlocking2(note_id);
                    if (note == null) {
                        newWidgetStyleBean.setNote_id(0);
                        CategoryRepository.getInstance().getSearchDao().update(newWidgetStyleBean);
                    }
                    // Runs for every non-null record, reset or not. The delayed post inside
                    // updateWidget pushes the views about a second after this loop has moved on to
                    // the next record.
                    NoteWidgetHelper.updateWidget(AppContext.getContext(), newWidgetStyleBean);
                }
            }
        }
    }

    /**
     * Draws one line of text into a fixed bitmap, textBitmapWidth (240) wide and 80 high.
     * ARGB_4444 keeps alpha at half the memory of ARGB_8888.
     */
    public static Bitmap createTextBitmap(Context context, String text, String fontPath, int textSize, int color) {
        // Paint.Align.CENTER makes x = 100 the horizontal centre of the text, and y = 60 is its
        // baseline, which leaves 20 pixels below it for descenders in the 80-pixel height.
        Bitmap bitmap = Bitmap.createBitmap(textBitmapWidth, 80, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The typeface is loaded from the asset path on every call. An asset path that does not
        // exist makes Typeface.createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, 100.0F, 60.0F, paint);
        return bitmap;
    }

    /**
     * Wires the four tap targets, then applies font size and style to the same views. Every
     * PendingIntent uses the widget id as request code, so intents for different widgets stay
     * apart. FLAG_UPDATE_CURRENT overwrites the extras of a matching PendingIntent, so the latest
     * style bean is the one delivered.
     */
    public static void bindClickIntents(Context context, RemoteViews views, NewWidgetStyleBean newWidgetStyleBean, int widgetId) {
        Intent rowClickPendingIntent = new Intent(context, HomeActivity.class);
        rowClickPendingIntent.setAction("action_select");
        rowClickPendingIntent.putExtra(widgetStyleBeanKey, newWidgetStyleBean);
        rowClickPendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A tap anywhere on the widget opens HomeActivity with action_select and the style bean.
        PendingIntent rowClickPendingIntentFinally = PendingIntent.getActivity(context, widgetId, rowClickPendingIntent, CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        views.setOnClickPendingIntent(R.id.widget_layout, rowClickPendingIntentFinally);

        Intent itemIntent = new Intent(context, HomeActivity.class);
        itemIntent.setAction("action_select");
        itemIntent.putExtra(widgetStyleBeanKey, newWidgetStyleBean);
        itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Template for the rows of list_view; each row's fill-in intent is merged into it. It
        // matches the intent above by component, action and request code, and extras do not count
        // when PendingIntents are matched, so both resolve to one PendingIntent.
        views.setPendingIntentTemplate(R.id.list_view, PendingIntent.getActivity(context, widgetId, itemIntent, CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));

        Intent addNotePendingIntent = new Intent(context, HomeActivity.class);
        addNotePendingIntent.setAction("action_widget_add_new_notes");
        addNotePendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The add button opens HomeActivity with its own action and no style bean. The different
        // action keeps it a separate PendingIntent from the two above.
        PendingIntent addNotePendingIntentFinally = PendingIntent.getActivity(context, widgetId, addNotePendingIntent, CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        views.setOnClickPendingIntent(R.id.widget_add_img, addNotePendingIntentFinally);

        Intent addStylePendingIntent = new Intent(context, WidgetCustomizeActivity.class);
        addStylePendingIntent.setAction("action_widget_style_change");
        addStylePendingIntent.putExtra(widgetStyleBeanKey, newWidgetStyleBean);
        addStylePendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The theme button opens WidgetCustomizeActivity with the bean, which carries this
        // widget's id and current style.
        PendingIntent addStylePendingIntentFinally = PendingIntent.getActivity(context, widgetId, addStylePendingIntent, CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        views.setOnClickPendingIntent(R.id.widget_theme_img, addStylePendingIntentFinally);
        // Font size is applied first and styling second; neither step touches the intents set
        // above.
        applyFontSize(views, newWidgetStyleBean);
        applyStyle(context, newWidgetStyleBean, views);
    }

    /**
     * 应用所有样式到RemoteViews
     */
    public static void applyStyle(Context context, NewWidgetStyleBean newWidgetStyleBean, RemoteViews views) {
        //怎么获取一个view的宽高？
        Pair<Integer, Integer> widgetSize = WidgetSizeHelper.INSTANCE.getWidgetSize(context, newWidgetStyleBean.getWidget_id());
        int widgetWidth = widgetSize.component1();
        int widgetHeight = widgetSize.component2();

        if (newWidgetStyleBean.getAlpha() > 0) {
            // getAlpha is scaled onto 0–225, never the full 255. For example, 100 gives 225, and
            // 50 gives 11250 / 100 = 112 in integer math. A value of 0 or below skips all four
            // setImageAlpha calls and keeps the layout's alpha.
            int alpha = (255 - 30) * newWidgetStyleBean.getAlpha() / 100;
            //透明度 0-255
            views.setInt(R.id.widget_bottom_bg_view, "setImageAlpha", alpha);
            views.setInt(R.id.widget_title_bg_img, "setImageAlpha", alpha);
            views.setInt(R.id.widget_content_bottom_bg_img, "setImageAlpha", alpha);
            views.setInt(R.id.widget_right_down_img, "setImageAlpha", alpha);
        }

        //默认颜色
        views.setTextColor(R.id.widget_all_tv, context.getResources().getColor(R.color.black));
        // Black text and dark icons are the baseline. The two blocks below replace them only when
        // the bean holds a colour string.
        views.setTextColor(R.id.widget_note_title, context.getResources().getColor(R.color.black));
        views.setTextColor(R.id.widget_note_content, context.getResources().getColor(R.color.black));
        views.setTextColor(R.id.widget_note_date, context.getResources().getColor(R.color.black));
        views.setTextColor(R.id.widget_note_locked_title, context.getResources().getColor(R.color.black));
        views.setTextColor(R.id.widget_note_locked_date, context.getResources().getColor(R.color.black));
        views.setImageViewResource(R.id.widget_note_locked_img, R.drawable.ic_lock_blue2);
        views.setImageViewResource(R.id.widget_add_img, R.drawable.ic_widget_add_black);
        views.setImageViewResource(R.id.widget_theme_img, R.drawable.ic_widget_theme_black);
        // Any top colour also swaps the add and theme icons to their white versions, whatever the
        // colour is. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (!newWidgetStyleBean.getFont_top_color().isEmpty()) {
            views.setTextColor(R.id.widget_all_tv, Color.parseColor(newWidgetStyleBean.getFont_top_color()));
            views.setImageViewResource(R.id.widget_add_img, R.drawable.ic_widget_add_white);
            views.setImageViewResource(R.id.widget_theme_img, R.drawable.ic_widget_theme_white);
        }
        // The content colour covers the title, body and date texts and both locked-state texts,
        // and swaps the lock icon to its white version.
        if (!newWidgetStyleBean.getFont_content_color().isEmpty()) {
            views.setTextColor(R.id.widget_note_title, Color.parseColor(newWidgetStyleBean.getFont_content_color()));
            views.setTextColor(R.id.widget_note_content, Color.parseColor(newWidgetStyleBean.getFont_content_color()));
            views.setTextColor(R.id.widget_note_date, Color.parseColor(newWidgetStyleBean.getFont_content_color()));
            views.setTextColor(R.id.widget_note_locked_title, Color.parseColor(newWidgetStyleBean.getFont_content_color()));
            views.setTextColor(R.id.widget_note_locked_date, Color.parseColor(newWidgetStyleBean.getFont_content_color()));
            views.setImageViewResource(R.id.widget_note_locked_img, R.drawable.ic_lock_white2);
        }
        //顶部背景
        if (!newWidgetStyleBean.getTitle_bg().isEmpty()) {
             // Title background: a named drawable is decoded and set. An empty name clears both
             // the bitmap and the resource, so no earlier image remains.
             setImageBackground(context, views, R.id.widget_title_bg_img, AssetDrawables.getDrawableId(context, newWidgetStyleBean.getTitle_bg()));
        } else {
            clearImage(views, R.id.widget_title_bg_img);
        }
        //底部背景
        if (!newWidgetStyleBean.getBottom_bg().isEmpty()) {
            // Bottom backgrounds theme_41 through theme_50, matched without regard to case, get 12
            // dp rounded corners. Any other name is set as it is. An empty name leaves the
            // layout's own bottom image untouched.
            if ("ic_widget_bg_theme_41".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg()) || "ic_widget_bg_theme_42".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg()) || "ic_widget_bg_theme_43".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg()) || "ic_widget_bg_theme_44".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg()) || "ic_widget_bg_theme_45".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg()) || "ic_widget_bg_theme_46".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg()) || "ic_widget_bg_theme_47".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg()) || "ic_widget_bg_theme_48".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg()) || "ic_widget_bg_theme_49".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg()) || "ic_widget_bg_theme_50".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
                setRoundedBackground(context, views, R.id.widget_bottom_bg_view, AssetDrawables.getDrawableId(context, newWidgetStyleBean.getBottom_bg()));
            } else {
                setImageBackground(context, views, R.id.widget_bottom_bg_view, AssetDrawables.getDrawableId(context, newWidgetStyleBean.getBottom_bg()));
            }
        }
        //拼接的底部背景
        if (!newWidgetStyleBean.getBottom_bg_splicing_image().isEmpty()) {
            // The splice image is applied after the plain bottom background, so when both are set,
            // the view shows the scaled splice image. The drawable must be a BitmapDrawable for
            // the cast below to work.
            Drawable drawable = AssetDrawables.getDrawable(context, newWidgetStyleBean.getBottom_bg_splicing_image());
            if (drawable != null) {
                Bitmap myDrawable = ((BitmapDrawable) drawable).getBitmap();
                int imageWidth = myDrawable.getWidth();
                int imageHeight = myDrawable.getHeight();
                // The factors scale the image to the widget size. For example, a 600x400 widget
                // with a 200x100 image gives 3 and 4, while 250 / 200 gives 1.25. A side the
                // launcher has not reported yet (0) keeps its factor of 1.
                float widthBili = widgetWidth > 0 ? (float) widgetWidth / imageWidth : 1;
                float heightBili = widgetHeight > 0 ? (float) widgetHeight / imageHeight : 1;
                Bitmap newBitmap = BitmapUtil.scaleBitmap(myDrawable, widthBili, heightBili);
                if (newBitmap != null) {
                    // The resource is cleared before the bitmap is set, so the view holds only the
                    // scaled bitmap.
                    views.setImageViewResource(R.id.widget_bottom_bg_view, 0);
                    views.setImageViewBitmap(R.id.widget_bottom_bg_view, newBitmap);
                }
            }
        }
        //中间背景
        if (!newWidgetStyleBean.getCenter_bg().isEmpty()) {
            setImageBackground(context, views, R.id.widget_content_bottom_bg_img, AssetDrawables.getDrawableId(context, newWidgetStyleBean.getCenter_bg()));
        }
        //中间拼接的背景
        if (!newWidgetStyleBean.getCenter_bg_splicing_image().isEmpty()) {
            // Scaled to the widget size the same way as the bottom splice image, here for the
            // content background.
            Drawable drawable = AssetDrawables.getDrawable(context, newWidgetStyleBean.getCenter_bg_splicing_image());
            if (drawable != null) {
                Bitmap myDrawable = ((BitmapDrawable) drawable).getBitmap();
                int imageWidth = myDrawable.getWidth();
                int imageHeight = myDrawable.getHeight();
                float widthBili = widgetWidth > 0 ? (float) widgetWidth / imageWidth : 1;
                float heightBili = widgetHeight > 0 ? (float) widgetHeight / imageHeight : 1;
                Bitmap newBitmap = BitmapUtil.scaleBitmap(myDrawable, widthBili, heightBili);
                if (newBitmap != null) {
                    views.setImageViewBitmap(R.id.widget_content_bottom_bg_img, newBitmap);
                }
            }
        }
        //中间有没有背景
        if (newWidgetStyleBean.getCenter_bg().isEmpty() && newWidgetStyleBean.getCenter_bg_splicing_image().isEmpty()) {
            // With neither centre background, the content fills its area edge to edge. With either
            // one, it gets 18 dp of padding on the left, right and bottom and none on top,
            // converted to pixels by ScreenUtils.dp2px.
            views.setViewPadding(R.id.content_layout, 0, 0, 0, 0);
        } else {
            views.setViewPadding(R.id.content_layout, ScreenUtils.dp2px(18), 0,
                    ScreenUtils.dp2px(18), ScreenUtils.dp2px(18));
        }

        //底部右下角
        if (!newWidgetStyleBean.getBottom_corner_bg().isEmpty()) {
            // Same rule as the title background: a named drawable is set, and an empty name clears
            // the corner image.
            setImageBackground(context, views, R.id.widget_right_down_img, AssetDrawables.getDrawableId(context, newWidgetStyleBean.getBottom_corner_bg()));
        } else {
            clearImage(views, R.id.widget_right_down_img);
        }

        // Location 1 adds the top decoration image over the centre; any other value clears that
        // image.
        if (newWidgetStyleBean.getBottom_corner_bg_location() == 1) {
            views.setImageViewResource(R.id.widget_center_top_img, R.drawable.ic_widget_nest_rv_theme_02_top);
        } else {
            views.setImageViewResource(R.id.widget_center_top_img, 0);
        }
    }

    /**
     * Only the body text view takes this size, in sp, and a size of 0 or below keeps the layout's
     * size. Checklist rows get the size separately, through the adapter intent in
     * setupUnlockedNoteViews.
     */
    public static void applyFontSize(RemoteViews views, NewWidgetStyleBean newWidgetStyleBean) {
        if (newWidgetStyleBean.getFont_size() > 0) {
            views.setTextViewTextSize(R.id.widget_note_content, TypedValue.COMPLEX_UNIT_SP, newWidgetStyleBean.getFont_size());
        }
    }

    public static void onDisabled(Context context) {
    }

    /**
     * Entry point for one widget. The layout is chosen first because the variant depends on the
     * bottom background name. Note id 0 means no note is bound, and it routes to the empty state
     * before any note lookup.
     */
    public static void updateWidget(Context context, NewWidgetStyleBean newWidgetStyleBean) {
        RemoteViews views = createRemoteViews(context, newWidgetStyleBean);
        int widgetId = newWidgetStyleBean.getWidget_id();
        long noteId = newWidgetStyleBean.getNote_id();
        LogUtils.info("=======note_id=====" + noteId);
        if (noteId == 0) {
            loadEmptyState(context, widgetId, views);
            return;
        }
        // The note is filled into the views in onNext. Content is hidden only when the note is
        // locked and the app-wide lock setting is on; otherwise the full content shows, even for a
        // locked note.
        observeNote(context, noteId).subscribe(new RxUtils.NoOpObserver<Note>() {
            @Override
            public void onNext(Note note) {
                LogUtils.warn("=====note===1======" + note.locked);
                // Buttons are made visible first, and the content is written by the locked or
                // unlocked path below. A main-thread post one second later binds intents, applies
                // styling and pushes the views, so anything written to views before that post runs
                // is shown.
                showNoteAddButtons(views, note);
                if (note.locked && SettingsHelper.isNoteLockEnable()) {
                    //show Locked Note
                    showLockedNote(views, note);
                } else {
                    //show UnLocked Note
                    showUnlockedNote(context, views, note,newWidgetStyleBean, widgetId);
                }

                // Handler posting
                new Handler(Looper.getMainLooper()).postDelayed(() -> refreshWidget(context, views, newWidgetStyleBean, widgetId), 1000);
            }
        });
    }

    /**
     * Binds intents and styling, then pushes the full views for the widget id. It then reports
     * that list_view's data changed, so the remote list factory reloads its checklist rows.
     */
    public static void refreshWidget(Context context, RemoteViews views, NewWidgetStyleBean newWidgetStyleBean, int widgetId) {
        setupWidgetViews(context, views, newWidgetStyleBean, widgetId);
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widgetId, R.id.list_view);
    }

    public static void setupWidgetViews(Context context, RemoteViews views, NewWidgetStyleBean newWidgetStyleBean, int widgetId) {
        bindClickIntents(context, views, newWidgetStyleBean, widgetId);
    }

    /**
     * Counts the notes and hands the count to showEmptyState, which builds and pushes its own
     * layout.
     */
    public static void loadEmptyState(Context context, int widgetId, RemoteViews views) {
        observeNoteCount(context).subscribe(new RxUtils.NoOpObserver<Integer>() {
            @Override
            public void onNext(Integer count) {
                showEmptyState(widgetId, context, count);
            }
        });
    }

    /**
     * Maps the bottom background name, ignoring case, to a layout variant. Any other name,
     * including an empty one, keeps widget_note_layout. For example, ic_widget_bg_theme_16 selects
     * widget_note_layout_margin16, while ic_widget_bg_theme_41 falls through to the default
     * layout.
     */
    public static RemoteViews createRemoteViews(Context context, NewWidgetStyleBean newWidgetStyleBean) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout);
        if ("ic_widget_special_new01".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin01);
        } else if ("ic_widget_special_new02".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin);
        } else if ("ic_widget_bg_theme_16".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin16);
        } else if ("ic_widget_bg_theme_13".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin13);
        } else if ("ic_widget_bg_theme_17".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin17);
        } else if ("ic_widget_bg_theme_18".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin18);
        } else if ("ic_widget_bg_theme_19".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin19);
        } else if ("ic_widget_bg_theme_20".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin20);
        } else if ("ic_widget_bg_theme_25".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin25);
        } else if ("ic_widget_bg_theme_26".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin26);
        } else if ("ic_widget_bg_theme_27".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin27);
        } else if ("ic_widget_bg_theme_29".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin29);
        } else if ("ic_widget_bg_theme_30".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin30);
        } else if ("ic_widget_bg_theme_31".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin31);
        } else if ("ic_widget_bg_theme_32".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin32);
        } else if ("ic_widget_bg_theme_33".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin33);
        } else if ("ic_widget_bg_theme_34".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin34);
        } else if ("ic_widget_bg_theme_35".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin35);
        } else if ("ic_widget_bg_theme_36".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin36);
        } else if ("ic_widget_bg_theme_37".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin37);
        } else if ("ic_widget_bg_theme_38".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin38);
        } else if ("ic_widget_bg_theme_39".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin39);
        } else if ("ic_widget_bg_theme_40".equalsIgnoreCase(newWidgetStyleBean.getBottom_bg())) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin40);
        }
        return views;
    }

    public static Observable<Integer> observeNoteCount(Context context) {
        return RxUtils.create(emitter -> queryNoteCount(context, emitter));
    }

    public static void queryNoteCount(Context context, ObservableEmitter<Integer> emitter) {
        // Counts notes for the logged-in user's id, or passes null when no user is logged in. The
        // count is emitted once through onNext, with no onComplete call.
        int count = AppDatabase.getInstance(context).noteDao().getNoteCount(UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getUserId() : null);
        Log.i("---", "---------getNotes----------" + count);
        emitter.onNext(count);
    }

    public static int getDefaultCount(Context context) {
        return 0;
    }

    public static Observable<Note> observeNote(Context context, long id) {
        return RxUtils.create(emitter -> queryNote(id, emitter));
    }

    public static void queryNote(long id, ObservableEmitter<Note> emitter) {
        // Fetches the note with a blocking call and emits it as it is. The result can be null when
        // the id no longer exists, which is the case refreshAllWidgets checks for with the same
        // call.
        Note note = NoteDataRequest.getInstance().getNoteByIdBlocking2(id);
        emitter.onNext(note);
    }

    public static void showEmptyState(int widgetId, Context context, Integer count) {
        RemoteViews views;
        // A count of 0 means there are no notes, so a tap opens HomeActivity to create one,
        // carrying a fresh style bean with this widget id and position 1. Any other count opens
        // DesktopSelectNotesListActivity to pick a note, with the widget id and position 1 passed
        // as separate extras.
        if (0 == count) {
            NewWidgetStyleBean newWidgetStyleBean = new NewWidgetStyleBean();
            newWidgetStyleBean.setWidget_id(widgetId);
            newWidgetStyleBean.setSelect_widget_position(1);
            views = new RemoteViews(context.getPackageName(), R.layout.widget_desktop_empty_state_add_note_layout);
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setAction("action_widget_no_notes_create_new_notes");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(NoteWidgetHelper.widgetStyleBeanKey, newWidgetStyleBean);
            views.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, widgetId, intent, CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
            views.setTextViewText(R.id.widget_desktop_tv, context.getResources().getString(R.string.homescreen_add_widget_note_empty));
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_desktop_empty_state_add_note_layout);
            Intent intent = new Intent(context, DesktopSelectNotesListActivity.class);
            intent.setAction("action_desktop_add_widget");
            intent.putExtra(widgetIdKey, widgetId);
            intent.putExtra(selectWidgetPositionKey, 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            views.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, widgetId, intent, CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
            views.setTextViewText(R.id.widget_desktop_tv, context.getResources().getString(R.string.click_add_your_note));
        }
        // Both cases share the empty layout and the theme_31 background. A failed push is printed
        // and dropped.
        views.setImageViewResource(R.id.widget_bottom_bg_view, R.drawable.ic_widget_bg_theme_31);
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(widgetId, views);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showNoteAddButtons(RemoteViews views, Note note) {
        setupNoteAddButtons(views, note);
    }

    public static void setupNoteAddButtons(RemoteViews views, Note note) {
        // The add and theme buttons are shown for every bound note, locked or not.
        views.setViewVisibility(R.id.widget_add_img, View.VISIBLE);
        views.setViewVisibility(R.id.widget_theme_img, View.VISIBLE);
    }

    public static void clearNoteViews(RemoteViews views, Note note, NewWidgetStyleBean newWidgetStyleBean, int widgetId) {
    }

    public static void showLockedNote(RemoteViews views, Note note) {
        setupLockedNoteViews(views, note);
    }

    public static void setupLockedNoteViews(RemoteViews views, Note note) {
        // Hides the body, date and top text, and shows the locked layout with only the title and
        // date. The title view is hidden when the parsed title is missing or empty. The date view
        // is only ever made visible, never hidden, so an empty date keeps the layout's setting.
        views.setViewVisibility(R.id.widget_note_locked_layout, View.VISIBLE);
        views.setViewVisibility(R.id.widget_all_tv, View.GONE);
        views.setViewVisibility(R.id.widget_note_date, View.GONE);
        views.setViewVisibility(R.id.widget_note_content_layout, View.GONE);

        boolean title = false;
        if (note.noteParseBean != null && note.noteParseBean.titleSpannable != null && note.noteParseBean.titleSpannable.length() != 0) {
            title = true;
            views.setTextViewText(R.id.widget_note_locked_title, note.noteParseBean.titleSpannable);
        }
        views.setViewVisibility(R.id.widget_note_locked_title, title ? View.VISIBLE : View.GONE);
        String date = formatNoteDate(App.getInstance(), note, 0);
        if (!TextUtils.isEmpty(date)) {
            views.setTextViewText(R.id.widget_note_locked_date, date);
            views.setViewVisibility(R.id.widget_note_locked_date, View.VISIBLE);
        }
    }

    public static void showUnlockedNote(Context context, RemoteViews views, Note note, NewWidgetStyleBean newWidgetStyleBean, int widgetId) {
        setupUnlockedNoteViews(context, views, note, newWidgetStyleBean, widgetId);
    }

    public static void setupUnlockedNoteViews(Context context, RemoteViews views, Note note, NewWidgetStyleBean newWidgetStyleBean, int widgetId) {
        // The reverse of the locked layout. Content comes from the note's parsed bean: checklist
        // rows go to a remote adapter, body text to widget_note_content, and the first image to
        // widget_note_img. Everything after the title sits in one try block, so an exception skips
        // the remaining steps and is only printed.
        views.setViewVisibility(R.id.widget_note_locked_layout, View.GONE);
        views.setViewVisibility(R.id.widget_all_tv, View.VISIBLE);
        views.setViewVisibility(R.id.widget_note_date, View.VISIBLE);
        views.setViewVisibility(R.id.widget_note_content_layout, View.VISIBLE);

        boolean title = false;
        if (note.noteParseBean != null && note.noteParseBean.titleSpannable != null && note.noteParseBean.titleSpannable.length() != 0) {
            title = true;
            views.setTextViewText(R.id.widget_note_title, note.noteParseBean.titleSpannable);
        }
        views.setViewVisibility(R.id.widget_note_title, title ? View.VISIBLE : View.GONE);
        QLog.logDebug(logTag, "setupUnlockedNoteViews images : " + note.noteParseBean.images.size());
        QLog.logDebug(logTag, "setupUnlockedNoteViews todo : " + note.noteParseBean.todoItemList.size());
        try {
            List<TodoItem> todoItemList = note.noteParseBean.todoItemList;
            if (todoItemList != null && todoItemList.size() > 0) {
                // checklist items are rendered by the list adapter service
                Intent adapterIntent = new Intent(context, CheckListWidgetService.class);
                adapterIntent.putExtra("appWidgetId", widgetId);
                adapterIntent.putExtra(CheckListWidgetFactory.FONT_COLOR_KEY, newWidgetStyleBean.getFont_content_color());
                adapterIntent.putExtra(CheckListWidgetFactory.FONT_SIZE_KEY, newWidgetStyleBean.getFont_size());
                // The intent's own URI is set as its data so that each widget's adapter intent is
                // distinct. Extras do not count when Android compares intents, so without distinct
                // data, widgets could map to one list factory. The note id extra is added after
                // this line, so it is not part of that URI.
                adapterIntent.setData(Uri.parse(adapterIntent.toUri(Intent.URI_INTENT_SCHEME)));
                adapterIntent.putExtra(CheckListWidgetFactory.NOTE_ID_KEY, newWidgetStyleBean.getNote_id());
                Log.i("---", "---------appWidgetId------" + widgetId);
                views.setRemoteAdapter(R.id.list_view, adapterIntent);
                views.setViewVisibility(R.id.list_view, View.VISIBLE);

                // When there are checklist rows, body text is also loaded if present, but this
                // branch does not change the visibility of widget_note_content.
                if (!TextUtils.isEmpty(note.noteParseBean.spannableStringBuilder)) {
                    loadNoteContent(note, views);
                }

            } else if (!TextUtils.isEmpty(note.noteParseBean.spannableStringBuilder)) {
                loadNoteContent(note, views);
                views.setViewVisibility(R.id.widget_note_content, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.widget_note_content, View.GONE);
            }

            Log.i("---", "---------images--------" + note.noteParseBean.images.size());

            // Only the first image is shown. With no images, the image is cleared and hidden.
            if (!note.noteParseBean.images.isEmpty()) {
                setupImage(context, views, note);
            } else {
                views.setImageViewResource(R.id.widget_note_img, 0);
                views.setViewVisibility(R.id.widget_note_img, View.GONE);
            }

            // The date is shown as in the locked state: it is made visible only when non-empty and
            // otherwise left as the layout has it.
            String date = formatNoteDate(App.getInstance(), note, 0);
            if (!TextUtils.isEmpty(date)) {
                views.setTextViewText(R.id.widget_note_date, date);
                views.setViewVisibility(R.id.widget_note_date, View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadNoteContent(Note note, RemoteViews remoteViews) {
        // Runs parseNoteContent through an Rx observable and writes the result into the content
        // view. A null result from a failed parse leaves the text as it was.
        RxUtils.<SpannableStringBuilder>create(emitter -> parseNoteContent(note, emitter)).subscribe(new RxUtils.NoOpObserver<SpannableStringBuilder>() {
            @Override
            public void onNext(SpannableStringBuilder text) {
                setContentText(remoteViews, text);
            }
        });
    }

    public static void setContentText(RemoteViews remoteViews, SpannableStringBuilder text) {
        if (text != null) {
            remoteViews.setTextViewText(R.id.widget_note_content, text);
        }
    }

    public static void parseNoteContent(Note note, ObservableEmitter<SpannableStringBuilder> emitter) {
        try {
            // note.content must be a JSON array of objects, each with type and insert. Only
            // entries whose type is text and whose insert is non-empty are kept, each followed by
            // a newline. For example, a text entry <p>a</p> followed by an image entry gives
            // <p>a</p> plus one newline. A missing key or bad JSON throws and ends in the catch
            // below.
            JSONArray jsonArray = new JSONArray(note.content);
            StringBuilder richBuilder = new StringBuilder();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = (JSONObject) jsonArray.get(i);
                String type = item.getString("type");
                String insertTxt = item.getString("insert");
                if ("text".equals(type) && !TextUtils.isEmpty(insertTxt)) {
                    richBuilder.append(insertTxt + "\n");
                }
            }
            // "&nbsp;" is turned into a plain space before the HTML parse.
            Document document = NoteParseUtils.parseTruncatedHtml(richBuilder.toString().replaceAll("&nbsp;", " "), 2000);

            StringBuilder builder = new StringBuilder();
            // Walks the parsed document depth-first. enterNode writes text and list markers, and
            // leaveNode closes lists and ends items. For example, <ol><li>a</li><li>b</li></ol>
            // gives 1. a, newline, 2. b, newline, and <ul><li>x</li></ul> gives a bullet, a space,
            // x and a newline.
            NodeTraversor.traverse(new ElementVisitor() {

                // An li gets a bullet whenever inUl is set and a number otherwise, so an li
                // outside any ul also takes the next number. inOl is set and cleared, but it is
                // not read when that choice is made.
                public boolean inUl = false;
                public boolean inOl = false;
                // Ordered list numbering starts again at 1 each time an ol element is left.
                public int olIndex = 1;

                @Override
                public void leaveNode(Node entryNode, int depth) {
                    // A newline is written after each li's content.
                    if (entryNode instanceof Element && ((Element) entryNode).tagName().equals("li")) {
                        builder.append("\n");
                    } else if (entryNode instanceof Element && ((Element) entryNode).tagName().equals("ul")) {
                        inUl = false;
                    } else if (entryNode instanceof Element && ((Element) entryNode).tagName().equals("ol")) {
                        inOl = false;
                        olIndex = 1;
                    }
                }

                @Override
                public void enterNode(Node leaveNode, int depth) {
                    // Text nodes are appended trimmed, and each li gets its bullet or number before its content.
                    if (leaveNode instanceof TextNode) {
                        // Trimming drops the spaces at both ends of each text node. Words split
                        // across inline tags, as in a<b> b</b>, therefore join without a space,
                        // giving ab.
                        builder.append(((TextNode) leaveNode).text().trim());
                    } else if (leaveNode instanceof Element && ((Element) leaveNode).tagName().equals("emoji")) {
                        // Emoji elements stay in the text as an emoji tag holding only the src
                        // attribute, and the string then passes through buildEmojiSpans.
                        builder.append("<emoji src=\"").append(((Element) leaveNode).attr("src")).append("\">");
                    } else if (leaveNode instanceof Element && ((Element) leaveNode).tagName().equals("li")) {
                        if (inUl) {
                            builder.append("• ");
                        } else {
                            builder.append(olIndex).append(". ");
                            olIndex++;
                        }
                    } else if (leaveNode instanceof Element && ((Element) leaveNode).tagName().equals("ul")) {
                        inUl = true;
                    } else if (leaveNode instanceof Element && ((Element) leaveNode).tagName().equals("ol")) {
                        inOl = true;
                    } else if (leaveNode instanceof Element && ((Element) leaveNode).tagName().equals("br")) {
                        // br becomes a newline. Paragraph and div tags add nothing, so lines break
                        // only at br, at li ends, or at the newline appended after each JSON
                        // entry.
                        builder.append("\n");
                    }
                }
            }, document);

            // The collected text goes through removeTrailingNewline, then buildEmojiSpans, then trimLeadingWhitespace.
            SpannableStringBuilder contentSpannable = NoteParseUtils.trimLeadingWhitespace(NoteParseUtils.buildEmojiSpans(NoteParseUtils.removeTrailingNewline(builder.toString())));
            emitter.onNext(contentSpannable);
        } catch (Throwable e) {
            // Any failure, from JSON reading through span building, emits null, which
            // setContentText ignores.
            emitter.onNext(null);
        }
    }

    public static String formatNoteDate(Context context, Note note, int color) {
        // showDate is used unless it is 0; then createdTime is used. For example, showDate 0 with
        // createdTime T formats T. The context and color parameters are not read.
        long time = note.showDate == 0 ? note.createdTime : note.showDate;
        return DateFormatHelper.formatDate(time);
    }

    public static void setupImage(Context context, RemoteViews views, Note note) {
        // Every image path is logged, but only images.get(0) is decoded, read as a file path.
        for (String url : note.noteParseBean.images) {
            QLog.logDebug(logTag, "setupImage : " + url);
        }
        File file = new File(note.noteParseBean.images.get(0));
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 decodes at a quarter of each side, so a 4000 x 3000 file becomes 1000 x
        // 750, one sixteenth of the pixels. A file that cannot be decoded gives null, which is set
        // as it is.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        views.setImageViewBitmap(R.id.widget_note_img, bitmap);
        views.setViewVisibility(R.id.widget_note_img, View.VISIBLE);
    }

    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        // Returns a new ARGB_8888 bitmap of the same size with rounded corners. The canvas starts
        // fully transparent and the rounded rectangle is drawn opaque. SRC_IN then draws the
        // source only where that shape has alpha, so the corners stay transparent. Only the alpha
        // of the paint colour matters, and the input bitmap must not be null.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static void setImageBackground(Context context, RemoteViews views, int viewId, int resourceId) {
        Resources resources = context.getResources();
        // Sends the decoded bitmap when the resource decodes. When BitmapFactory returns null, as
        // it does for resources that are not bitmap images, the resource id is set instead.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
        if (bitmap != null) {
            views.setImageViewBitmap(viewId, bitmap);
            return;
        }
        views.setImageViewResource(viewId, resourceId);
    }

    public static void clearImage(RemoteViews views, int viewId) {
        // Clears both the bitmap and the resource, since either setter may already have filled the
        // view.
        views.setImageViewBitmap(viewId, null);
        views.setImageViewResource(viewId, 0);
    }

    public static void setRoundedBackground(Context context, RemoteViews views, int viewId, int resourceId) {
        Resources resources = context.getResources();
        // Decodes the resource and rounds it with a radius of 12 dp from ScreenUtils.dp2px.
        // applyStyle uses it for bottom themes 41 to 50.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
        Bitmap roundedBitmap = roundCorners(bitmap, ScreenUtils.dp2px(12));
        if (roundedBitmap != null) {
            views.setImageViewBitmap(viewId, roundedBitmap);
        } else {
            views.setImageViewResource(viewId, resourceId);
        }
    }

    public static void setBackground(View backgroundHolder, Context context, String backgroundString) {
        // Works on an ordinary View, not RemoteViews. A string containing # is parsed as a colour,
        // such as #FFFFFF; anything else is looked up as a drawable name through AssetDrawables.
        if (backgroundString.contains("#")) {
            backgroundHolder.setBackgroundColor(Color.parseColor(backgroundString));
        } else {
            backgroundHolder.setBackgroundResource(AssetDrawables.getDrawableId(context, backgroundString));
        }
    }

}
