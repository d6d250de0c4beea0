/*
 * Maps loose alignment names onto three edit alignments, with START as the fallback.
 */
package com.onegravity.rteditor.bean;

public enum EditAlignment {

    START,

    CENTER_HORIZONTAL,

    END;

    /**
     * Matching ignores case, so "right" gives END, while null or an unknown name such as "justify"
     * gives START.
     */
    public static EditAlignment from( String name ) {
        if ( name == null ) return START;
        switch ( name.toUpperCase() ) {
            case "LEFT":
            case "START":
                return START;
            case "CENTER_HORIZONTAL":
            case "CENTER":
                return CENTER_HORIZONTAL;
            case "END":
            case "RIGHT":
                return END;
            default:
                return START;
        }
    }
}
