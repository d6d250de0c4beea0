/*
 * Operation fixed to TITLE_TYPE that draws a fresh itemId each time one is constructed.
 */
package com.onegravity.rteditor.bean;

public class TitleOperation extends RootOperation {
    public TitleOperation(String text, long editId) {
        super(TITLE_TYPE, text, editId);
    }
}
