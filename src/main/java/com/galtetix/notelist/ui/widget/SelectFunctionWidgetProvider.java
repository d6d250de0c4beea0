/*
 * Builds this widget's RemoteViews from click intents that the caller supplies, keyed by view id.
 * The small layout wires only its list view; the full layout wires six buttons plus its
 * background.
 */
package com.galtetix.notelist.ui.widget;

import app.widget.NoteWidgetBase;

import android.app.PendingIntent;
import android.content.Context;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.galtetix.notelist.R;

public class SelectFunctionWidgetProvider extends NoteWidgetBase {


    @Override
    public RemoteViews buildRemoteViews(Context context, int widgetId, boolean isSmall, boolean isRTL, SparseArray<PendingIntent> pendingIntentMap) {
        RemoteViews widget = null;
        // Each view is bound to the intent stored under its own id in pendingIntentMap, so the map
        // needs entries for every id of the chosen layout. An id missing from the map gets a null
        // intent from SparseArray.get.
        if (isSmall) {
            widget = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small);
            widget.setOnClickPendingIntent(R.id.list, pendingIntentMap.get(R.id.list));
        } else {
            widget = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            widget.setOnClickPendingIntent(R.id.add, pendingIntentMap.get(R.id.add));
            widget.setOnClickPendingIntent(R.id.camera, pendingIntentMap.get(R.id.camera));
            widget.setOnClickPendingIntent(R.id.draw, pendingIntentMap.get(R.id.draw));
            widget.setOnClickPendingIntent(R.id.record, pendingIntentMap.get(R.id.record));
            widget.setOnClickPendingIntent(R.id.checklist, pendingIntentMap.get(R.id.checklist));
            widget.setOnClickPendingIntent(R.id.addNewNotes, pendingIntentMap.get(R.id.addNewNotes));
            widget.setOnClickPendingIntent(R.id.bg, pendingIntentMap.get(R.id.bg));
        }
        return widget;
    }

}
