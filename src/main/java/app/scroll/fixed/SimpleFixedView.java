package app.scroll.fixed;

import android.annotation.SuppressLint;
import android.view.View;

import app.refresh.api.FooterComponent;
import app.refresh.impl.BaseComponent;

@SuppressLint("ViewConstructor")
public class SimpleFixedView extends BaseComponent implements FooterComponent {

    public SimpleFixedView(View view) {
        super(view);
    }

}
