/*
 * Base entry whose total height is its two margins plus height; left does not enter into it.
 */
package com.onegravity.rteditor.bean;

public class ShareEntry {

    public float marginTop = 0;
    public float marginBottom = 0;
    public float height = 0;
    public float left = 0;


    public float getTotalHeight() {
        return marginTop + marginBottom + height;
    }
}
