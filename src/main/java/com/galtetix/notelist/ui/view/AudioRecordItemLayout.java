/*
 * Shows one saved audio clip. onFinishInflate looks up the play, close and loading views, so the
 * setters must come after inflation. setAudioItem stores the clip and shows its time text, and
 * getJsonData serializes that same item with Gson. Click handling for play and close comes from
 * the caller through the two listener setters.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;

import notes.easy.android.mynotes.models.views.RecordWaveLoadingView;

import observer.CheckListObserver;

public class AudioRecordItemLayout extends LinearLayout implements CheckListObserver {
    public TextView playText;
    public ImageView playImage;
    public ImageView closeButton;
    public ItemListener childInterface;
    public RecordWaveLoadingView loadingView;
    public AudioItem audioItem;

    public AudioItem getAudioItem() {
        return audioItem;
    }

    public AudioRecordItemLayout(Context context) {
        super(context);

        init(context);
    }

    public AudioRecordItemLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init(context);
    }

    public AudioRecordItemLayout(Context context, AttributeSet attributeSet, int defStyle) {

        super(context, attributeSet, defStyle);
        init(context);
    }

    public final void init(Context context){
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.item_record_play_img);
        playImage = findViewById(R.id.item_record_play_img);
        playText = findViewById(R.id.item_record_play_text);
        closeButton = findViewById(R.id.item_record_close);
        loadingView = findViewById(R.id.item_record_loading_view);
    }

    /**
     * Replaces any earlier close handler, since a view holds only one click listener.
     */
    public void setCloseButtonOnClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setPlayButtonOnClickListener(View.OnClickListener listener) {
        playImage.setOnClickListener(listener);
    }

    public void setChildInterface(ItemListener childInterface) {
        this.childInterface = childInterface;
    }

    /**
     * The item must be non-null, since its time text is read here directly.
     */
    public void setAudioItem(AudioItem audioItem) {
        this.audioItem = audioItem;
        playText.setText(audioItem.time);
    }

    /**
     * AudioRecordItemLayout回调接口
     */
    public interface ItemListener {

    }

    @Override
    public String getJsonData() {
        // Gson writes "null" if no item has been set yet.
        return new Gson().toJson(audioItem);
    }

    public RecordWaveLoadingView getRecordLoadingView() {
        return loadingView;
    }
}
