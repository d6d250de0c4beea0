/*
 * Background color span with its own type, so search highlights can be told apart.
 */
package com.galtetix.notelist.ui.view;

import com.onegravity.rteditor.spans.BackgroundColorSpan;

public class SearchHighlightSpan extends BackgroundColorSpan {
    public SearchHighlightSpan(int backgroundColor) {
        super(backgroundColor);
    }
}
