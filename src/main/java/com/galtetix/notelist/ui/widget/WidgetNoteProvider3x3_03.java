/*
 * Reports widget position 5 to BaseNoteWidget and adds nothing else.
 */
package com.galtetix.notelist.ui.widget;

import app.widget.BaseNoteWidget;

public class WidgetNoteProvider3x3_03 extends BaseNoteWidget { 
	@Override
    public int getSelectWidgetPosition(){
        return 5;
    }
}
