/*
 * Shared base for note widgets. On each update or resize it builds seven launch intents into
 * HomeActivity for a widget instance and works out whether that widget is narrow or short. It then
 * passes both to the subclass's buildRemoteViews and pushes the result to that widget. Subclasses
 * choose the layout and which intents to attach; the intent creation and update calls live here.
 */
package app.widget;

import app.log.LogUtils;

import app.note.util.ActivityStack;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;

import app.crypto2.DeviceInfo;
import app.crypto2.CompatUtils;

public abstract class NoteWidgetBase extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        LogUtils.warn("======onUpdate========");
        // Ids are fetched for the concrete subclass's provider rather than taken from
        // appWidgetIds, so every placed instance of this widget kind is refreshed.
        int[] ids=appWidgetManager.getAppWidgetIds(new ComponentName(context, this.getClass()));

        for (int widgetId : ids) {
            bindPendingIntents(context, appWidgetManager, widgetId);
        }

        // The toast is skipped where DeviceInfo.isSamsungDevice returns true; ActivityStack's
        // finishAll then runs before the framework's own onUpdate.
        if(!DeviceInfo.isSamsungDevice())
            Toast.makeText(context,R.string.widget_toast,Toast.LENGTH_SHORT).show();

        ActivityStack.getInstance().finishAll();
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public final void bindPendingIntents(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        // Every intent targets HomeActivity and carries widget_id, and each uses widgetId as its
        // request code. Different widgets therefore get separate pending intents, and within one
        // widget the action string tells them apart.
        Intent intentAdd = new Intent(context, HomeActivity.class);
        intentAdd.setAction("action_notification_create_new");
        intentAdd.putExtra("widget_id", widgetId);
        PendingIntent pendingIntentAdd = PendingIntent.getActivity(context, widgetId, intentAdd, CompatUtils.addMutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

        Intent intentCamera = new Intent(context, HomeActivity.class);
        intentCamera.setAction("action_notification_create_pics");
        intentCamera.putExtra("widget_id", widgetId);
        PendingIntent pendingIntentCamera = PendingIntent.getActivity(context, widgetId, intentCamera, CompatUtils.addMutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

        Intent intentDraw = new Intent(context, HomeActivity.class);
        intentDraw.setAction("action_notification_create_draw");
        intentDraw.putExtra("widget_id", widgetId);
        PendingIntent pendingIntentDraw = PendingIntent.getActivity(context, widgetId, intentDraw, CompatUtils.addMutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

        Intent intentRecord = new Intent(context, HomeActivity.class);
        intentRecord.setAction("action_widget_record");
        intentRecord.putExtra("widget_id", widgetId);
        PendingIntent pendingIntentRecord = PendingIntent.getActivity(context, widgetId, intentRecord, CompatUtils.addMutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

        Intent intentCheckList = new Intent(context, HomeActivity.class);
        intentCheckList.setAction("action_notification_create_checklist");
        intentCheckList.putExtra("widget_id", widgetId);
        PendingIntent pendingIntentCheckList = PendingIntent.getActivity(context, widgetId, intentCheckList, CompatUtils.addMutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

        // This repeats the target, action and request code of intentAdd, so Android resolves both
        // to the same pending intent. FLAG_UPDATE_CURRENT here reuses the one just created instead
        // of cancelling it.
        Intent intentAddTodo = new Intent(context, HomeActivity.class);
        intentAddTodo.setAction("action_notification_create_new");
        intentAddTodo.putExtra("widget_id", widgetId);
        PendingIntent pendingIntentAddTodo = PendingIntent.getActivity(context, widgetId, intentAddTodo, CompatUtils.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        Intent intentBg = new Intent(context, HomeActivity.class);
        intentBg.setAction("action_widget_bg");
        intentBg.putExtra("widget_id", widgetId);
        PendingIntent pendingIntentBg = PendingIntent.getActivity(context, widgetId, intentBg, CompatUtils.addMutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

        Bundle options = appWidgetManager.getAppWidgetOptions(widgetId);

        // Minimum sizes come from the widget options in dp; an absent key reads as 0, which counts
        // as compact.
        int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

        // Anything below 110 counts as compact, so a minWidth of 100 gives compactWidth true and
        // 110 gives false.
        boolean compactWidth = minWidth < 110;
        boolean compactHeight = minHeight < 110;


        // Keys are button view ids from the widget layout; buildRemoteViews decides which of them
        // to attach.
        SparseArray<PendingIntent> toPendingIntentSparseArray= new SparseArray<>();
        toPendingIntentSparseArray.put(R.id.add,pendingIntentAdd);
        toPendingIntentSparseArray.put(R.id.camera,pendingIntentCamera);
        toPendingIntentSparseArray.put(R.id.draw,pendingIntentDraw);
        toPendingIntentSparseArray.put(R.id.record,pendingIntentRecord);
        toPendingIntentSparseArray.put(R.id.checklist,pendingIntentCheckList);
        toPendingIntentSparseArray.put(R.id.addNewNotes,pendingIntentAddTodo);
        toPendingIntentSparseArray.put(R.id.bg,pendingIntentBg);

        RemoteViews remoteViews = buildRemoteViews(context, widgetId, compactWidth, compactHeight, toPendingIntentSparseArray);

        // Replaces the widget's whole view state with the newly built views.
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }

    public abstract RemoteViews buildRemoteViews(Context context, int widgetId, boolean compactWidth, boolean compactHeight, SparseArray<PendingIntent> toPendingIntentSparseArray);

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // Rebuilding on a resize lets the compact flags follow the widget's new size.
        bindPendingIntents(context, appWidgetManager, appWidgetId);
    }
}
