/*
 * Wraps an existing view as a refresh header by handing it to SimpleComponent, adding no behaviour
 * of its own.
 */
package app.scroll.fixed;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

@SuppressLint("ViewConstructor")
public class FixedHeaderView extends SimpleComponent implements RefreshHeader {

    public FixedHeaderView(View wrapped) {
        super(wrapped);
    }

}
