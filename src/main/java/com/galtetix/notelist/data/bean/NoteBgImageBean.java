/*
 * Holds a background drawable, its position, and width ratios for portrait and landscape.
 */
package com.galtetix.notelist.data.bean;

import android.graphics.drawable.Drawable;

public class NoteBgImageBean {
    public int position;
    public Drawable img;
    public float portWidthRatio;//竖屏宽度占比
    public float landWidthRatio;//横屏宽度占比
    public boolean isFloat;
}
