/*
 * Base widget provider for note home-screen widgets; each subclass supplies a 1-based style
 * position through getSelectWidgetPosition. On update, a single widget first tries to take over a
 * pending style kept in the SettingsHelper config, saving it under its id and rendering it.
 * Otherwise the stored styles for every id are loaded into a map, and widgets with styles are
 * rendered by NoteWidgetHelper. Widgets without styles get an empty-state view chosen by the note
 * count. Deletion and option changes act on the same widget-style table, and all database work
 * runs inside observables built by RxUtils.fromEmitterIo around the static emitter methods.
 */
package app.widget;

import app.log.LogUtils;

import app.note.util.ActivityStack;
import app.note.util.NoteWidgetHelper;
import app.note.util.SystemDarkChecker;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.widget.DesktopSelectNotesListActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import app.dao.WidgetStyleDao;

import reactive.RxUtils;

import app.crypto2.CompatUtils;
import app.crypto2.DeviceInfo;

public abstract class BaseNoteWidget extends AppWidgetProvider {

    public static final String TAG = BaseNoteWidget.class.getSimpleName();

    /**
     * Indexed by getSelectWidgetPosition() - 1, so positions 1 to 8 are the valid range: position
     * 1 picks ic_widget_bg_theme_19, and position 3 picks ic_widget_desktop_empty_state_3x3_01.
     */
    public int[] backgroundResIds = new int[]{
            R.drawable.ic_widget_bg_theme_19,
            R.drawable.ic_widget_bg_theme_20,

            R.drawable.ic_widget_desktop_empty_state_3x3_01,
            R.drawable.ic_widget_desktop_empty_state_3x3_02,
            R.drawable.ic_widget_desktop_empty_state_3x3_03,
            R.drawable.ic_widget_desktop_empty_state_3x3_04,
            R.drawable.ic_widget_desktop_empty_state_3x3_05,
            R.drawable.ic_widget_desktop_empty_state_3x3_06
    };


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Removes the stored style rows for every deleted id; the observable does its work only
        // once subscribe() is called here.
        RxUtils.fromEmitterIo(emitter -> deleteWidgetStyles(context, appWidgetIds, emitter)).subscribe();
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.e(TAG, "onDisabled: ");
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LogUtils.warn("======onUpdate=======" + appWidgetIds.length);
        // Only a single-id update checks for a pending configured style; a batch of ids always
        // goes straight to the database lookup.
        if (appWidgetIds.length == 1) {
            boolean hasSavedStyle = applyStoredStyle(context, appWidgetManager, appWidgetIds);
            if (hasSavedStyle) {
                return;
            }
        }
        // The query emits one map from widget id to its stored style list, and each entry is
        // rendered separately.
        queryWidgetStyles(context, appWidgetIds).subscribe((RxUtils.NoOpObserver<Map>) map -> updateWidgetsFromMap(context, appWidgetManager, map));

    }


    /**
     * Returns true only when a pending style was found and consumed for appWidgetIds[0]; it
     * returns false when the options bundle is null or no style is pending, so the caller falls
     * back to the database. The pending bean is deep-copied and bound to the widget id before
     * saving, so the config object itself is never stored.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public final boolean applyStoredStyle(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        int appWidgetId = appWidgetIds[0];
        Bundle extras = appWidgetManager.getAppWidgetOptions(appWidgetId);
        LogUtils.warn("========extras===" + extras);
        if (extras != null) {
            NewWidgetStyleBean bean = SettingsHelper.INSTANCE.getConfig().getWidgetStyle();
            if (bean != null) {
                NewWidgetStyleBean styleCopy = SystemDarkChecker.deepCopy(bean, NewWidgetStyleBean.class);
                // Cleared right away, before the asynchronous save, so a later update for another
                // widget does not reuse the same style.
                SettingsHelper.INSTANCE.getConfig().setWidgetStyle(null); //使用完毕清除
                styleCopy.setWidget_id(appWidgetId);
                saveWidgetStyleObservable(context, styleCopy).subscribe(new RxUtils.NoOpObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Rendering waits for the save to emit, so the row for this widget already
                        // exists when NoteWidgetHelper draws it.
                        NoteWidgetHelper.updateWidget(context, styleCopy);
                        if (!DeviceInfo.isSamsungDevice()) {
                            Toast.makeText(context, R.string.widget_toast, Toast.LENGTH_SHORT).show();
                        }
                        ActivityStack.getInstance().finishAll(); //并关闭activity
                    }
                });
                return true;
            } else {
                LogUtils.warn("=====bean == null======");
            }
        }
        return false;
    }

    /**
     * Keys are widget ids and values are the style lists queried for each id.
     */
    private void updateWidgetsFromMap(Context context, AppWidgetManager appWidgetManager, Map map) {
        map.forEach((BiConsumer<Integer, List>) (widgetId, styles) -> updateWidgetStyles(context, appWidgetManager, widgetId, styles));
    }

    /**
     * option is the widget id. A non-empty list renders every stored style; an empty list means
     * the widget has none yet, so the view depends on the current note count.
     */
    private void updateWidgetStyles(Context context, AppWidgetManager appWidgetManager, Integer option, List list) {
        if (!list.isEmpty()) {
            for (NewWidgetStyleBean styleBean : (List<NewWidgetStyleBean>) list) {
                NoteWidgetHelper.updateWidget(context, styleBean);
            }
        } else {
            queryNoteCountObservable(context).subscribe((RxUtils.NoOpObserver<Integer>) count
                            -> updateWidgetByNoteCount(context, appWidgetManager, option, count)
            );
        }
    }


    /**
     * A count of 0 shows the create-note view that opens HomeActivity; any other count shows the
     * add-note view that opens the note selection list.
     */
    private void updateWidgetByNoteCount(Context context, AppWidgetManager appWidgetManager, Integer appWidgetId, Integer count) {

        if (count == 0) {
            showCreateNoteView(context, appWidgetManager, appWidgetId);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("notes_num", String.valueOf(count));
            showAddNoteView(context, appWidgetManager, appWidgetId);
        }
    }


    /**
     * A click opens DesktopSelectNotesListActivity with the widget id and style position. Using
     * appWidgetId as the request code keeps a distinct PendingIntent per widget, and
     * FLAG_UPDATE_CURRENT refreshes its extras on each call.
     */
    public final void showAddNoteView(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {


        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_desktop_empty_state_add_note_layout);
        Intent intent = new Intent(context, DesktopSelectNotesListActivity.class);
        intent.setAction("action_desktop_add_widget");
        intent.putExtra("widget_id", appWidgetId);
        intent.putExtra("select_widget_position", getSelectWidgetPosition());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remoteViews.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intent,  CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
        // Positions 3, 4, 7 and 8 push the label down by 20dp; position 6 also switches the label
        // to white text below.
        if (getSelectWidgetPosition() == 3 || getSelectWidgetPosition() == 4 || getSelectWidgetPosition() == 7 || getSelectWidgetPosition() == 8) {
            remoteViews.setViewPadding(R.id.widget_desktop_tv, 0, ScreenUtils.dp2px(20), 0, 0);
        }

        remoteViews.setTextViewText(R.id.widget_desktop_tv, context.getResources().getString(R.string.click_add_your_note));
        if (getSelectWidgetPosition() == 6) {
            remoteViews.setTextColor(R.id.widget_desktop_tv, context.getResources().getColor(R.color.white));
        }
        // Same position-minus-one lookup as the field's range, so a position outside 1 to 8 throws
        // ArrayIndexOutOfBoundsException.
        remoteViews.setImageViewResource(R.id.widget_bottom_bg_view, backgroundResIds[getSelectWidgetPosition() - 1]);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Shares its layout, padding, colour and background rules with showAddNoteView. It differs
     * only in the label and in a click that opens HomeActivity with a NewWidgetStyleBean holding
     * this widget id and position.
     */
    public final void showCreateNoteView(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        NewWidgetStyleBean newWidgetStyleBean = new NewWidgetStyleBean();
        newWidgetStyleBean.setWidget_id(appWidgetId);
        newWidgetStyleBean.setSelect_widget_position(getSelectWidgetPosition());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_desktop_empty_state_add_note_layout);
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setAction("action_widget_no_notes_create_new_notes");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("widget_style_bean", newWidgetStyleBean);
        remoteViews.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intent, CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
        if (getSelectWidgetPosition() == 3 || getSelectWidgetPosition() == 4 || getSelectWidgetPosition() == 7 || getSelectWidgetPosition() == 8) {
            remoteViews.setViewPadding(R.id.widget_desktop_tv, 0, ScreenUtils.dp2px(20), 0, 0);
        }

        remoteViews.setTextViewText(R.id.widget_desktop_tv, context.getResources().getString(R.string.homescreen_add_widget_note_empty));
        if (getSelectWidgetPosition() == 6) {
            remoteViews.setTextColor(R.id.widget_desktop_tv, context.getResources().getColor(R.color.white));
        }
        remoteViews.setImageViewResource(R.id.widget_bottom_bg_view, backgroundResIds[getSelectWidgetPosition() - 1]);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }


    /**
     * 1-based position that selects the background drawable and the padding and colour tweaks; it
     * must stay between 1 and 8 to index backgroundResIds.
     */
    public abstract int getSelectWidgetPosition();


    /**
     * Counts notes for the logged-in user's open id, or passes null when no one is logged in, and
     * emits the count once.
     */
    public static void queryNoteCount(Context context, ObservableEmitter emitter) {
        int notes = AppDatabase.getInstance(context).noteDao().
                getNoteCount(UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getOpenId() : null);
        Log.i("---", "---------getNotes----------" + notes);
        emitter.onNext(notes);
    }

    /**
     * Emits the list of stored styles for one widget id, which may be empty.
     */
    public static void queryNewWidgetStyles(Context context, int newWidgetId, ObservableEmitter emitter) {
        List<NewWidgetStyleBean> notes = AppDatabase.getInstance(context).widgetStyleDao().getWidgetStyles(newWidgetId);
        Log.i("---", "---------newWidgetIdQuery----------" + notes.size());
        emitter.onNext(notes);
    }


    /**
     * Deletes each id's style rows in turn and emits nothing.
     */
    public static void deleteWidgetStyles(Context context, int[] newWidgetId, ObservableEmitter emitter) {
        WidgetStyleDao styleDao = AppDatabase.getInstance(context).widgetStyleDao();
        for (int id : newWidgetId) {
            QLog.logDebug(TAG, "onDeleted : " + id);
            styleDao.deleteWidgetStyles(id);
        }
    }


    /**
     * Runs one DAO query per id and emits the whole map once; a HashMap keeps no id order, so
     * widgets are rendered in arbitrary order.
     */
    public static void queryWidgetStylesMap(Context context, int[] newWidgetId, ObservableEmitter emitter) {

        WidgetStyleDao styleDao = AppDatabase.getInstance(context).widgetStyleDao();
        Map<Integer, List> mapBeans = new HashMap<>();
        for (int id : newWidgetId) {
            List<NewWidgetStyleBean> beans = styleDao.getWidgetStyles(id);
            mapBeans.put(id, beans);
            Log.i("---", "---------newWidgetIdQuery----------" + beans.size());
        }
        emitter.onNext(mapBeans);
    }

    /**
     * The id returned by the insert is ignored; true is emitted once the insert call returns.
     */
    public static void saveWidgetStyle(Context context, NewWidgetStyleBean styleBean, ObservableEmitter emitter) {
        AppDatabase.getInstance(context).widgetStyleDao().insertWidgetStyleReturningId(styleBean);
        emitter.onNext(true);
    }

    /**
     * Despite its name it writes nothing: it only renders each given style through
     * NoteWidgetHelper, and an empty list does nothing.
     */
    public static void saveWidgetStyles(Context context, List list) {
        if (!list.isEmpty()) {
            for (NewWidgetStyleBean styleBean : (List<NewWidgetStyleBean>) list) {
                NoteWidgetHelper.updateWidget(context, styleBean);
            }
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int
            appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // On options changes, only widgets that already have stored styles are redrawn; no
        // empty-state fallback is applied here.
        queryWidgetStylesForId(context, appWidgetId).subscribe((RxUtils.NoOpObserver<List>) list -> {
                    saveWidgetStyles(context, list);
                }
        );
    }


    /**
     * Each wrapper turns one static emitter method into an Observable through
     * RxUtils.fromEmitterIo; nothing runs until it is subscribed.
     */
    public final Observable<Integer> queryNoteCountObservable(Context context) {
        return RxUtils.fromEmitterIo(emitter -> queryNoteCount(context, emitter));
    }

    public final Observable<Map<Integer, List<NewWidgetStyleBean>>> queryWidgetStyles(Context context, int[] newWidgetId) {
        return RxUtils.fromEmitterIo(emitter -> queryWidgetStylesMap(context, newWidgetId, emitter));
    }

    public final Observable<List<NewWidgetStyleBean>> queryWidgetStylesForId(Context context, int newWidgetId) {
        return RxUtils.fromEmitterIo(emitter -> queryNewWidgetStyles(context, newWidgetId, emitter));
    }


    public final Observable<Boolean> saveWidgetStyleObservable(Context context, NewWidgetStyleBean styleBean) {
        return RxUtils.fromEmitterIo(emitter -> saveWidgetStyle(context, styleBean, emitter));
    }

}
