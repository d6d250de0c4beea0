/*
 * Divider entry carrying its color and stroke width; its height comes from ShareEntry.
 */
package com.onegravity.rteditor.bean;

public class ShareDivider extends ShareEntry {
    public int color;
    public float strokeWidth;
}
