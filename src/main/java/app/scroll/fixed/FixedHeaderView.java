package app.scroll.fixed;

import android.annotation.SuppressLint;
import android.view.View;

import app.refresh.api.HeaderComponent;
import app.refresh.impl.BaseComponent;

@SuppressLint("ViewConstructor")
public class FixedHeaderView extends BaseComponent implements HeaderComponent {

    public FixedHeaderView(View wrapped) {
        super(wrapped);
    }

}
