/*
 * Hands the widget's collection view a CheckListWidgetFactory built from the application and the
 * intent that requested it.
 */
package com.galtetix.notelist.ui.widget;

import app.widget.CheckListWidgetFactory;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class CheckListWidgetService extends RemoteViewsService {
    
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        
        return new CheckListWidgetFactory(getApplication(), intent);
        
    }
}
