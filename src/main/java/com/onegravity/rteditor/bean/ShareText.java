/*
 * Text entry holding a StaticLayout, which is null until assigned, and its start padding.
 */
package com.onegravity.rteditor.bean;

import android.text.StaticLayout;

public class ShareText extends ShareEntry {

    public StaticLayout staticLayout = null;
    public float startPadding;

}
