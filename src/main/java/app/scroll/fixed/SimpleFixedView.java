/*
 * Wraps an existing view as a refresh footer by handing it to SimpleComponent, adding no behaviour
 * of its own.
 */
package app.scroll.fixed;

import android.annotation.SuppressLint;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

@SuppressLint("ViewConstructor")
public class SimpleFixedView extends SimpleComponent implements RefreshFooter {

    public SimpleFixedView(View view) {
        super(view);
    }

}
