/*
 * Single-choice list of text rows, each with a radio button that can be hidden for the whole list.
 * checkedPosition is the one shared selection and starts at -1 for none. Binding checks the row at
 * that position. A row click moves the selection, rebinds the row checked before, and tells the
 * listener.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

import java.util.ArrayList;
import java.util.List;

public class RadioBtnAdapter extends RecyclerView.Adapter<RadioBtnAdapter.RadioBtnViewHolder> {

    public interface OnItemSelectListener {
        void onClick(int position);
    }
    /**
     * Owned list: setItems copies into it, so the caller can change its own list afterward without
     * affecting the rows.
     */
    public List<String> items = new ArrayList<>();
    public OnItemSelectListener listener;
    public int checkedPosition = -1;
    public boolean radioVisible = true;
    @NonNull
    @Override
    public RadioBtnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_btn_layout, parent, false);
        return new RadioBtnViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<String> items, boolean radioVisible) {
        // A null list clears all rows; radioVisible applies to every row on its next bind.
        this.radioVisible = radioVisible;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RadioBtnViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        RadioBtnViewHolder.getTextView(holder).setText(items.get(position));
        if (radioVisible) {
            RadioBtnViewHolder.getRadioButton(holder).setVisibility(View.VISIBLE);
        } else {
            RadioBtnViewHolder.getRadioButton(holder).setVisibility(View.GONE);
        }
        // Both branches set the state, so a recycled row does not keep a stale check.
        if (checkedPosition == position) {
            RadioBtnViewHolder.getRadioButton(holder).setChecked(true);
        } else {
            RadioBtnViewHolder.getRadioButton(holder).setChecked(false);
        }
        // The click handler captures this bind's position, which selectItem stores as
        // checkedPosition.
        RadioBtnViewHolder.getRootView(holder).setOnClickListener(view ->selectItem(position, holder, view));
    }

    private void selectItem(int position, RadioBtnViewHolder holder, View view) {
        // Rebinding the old row before the selection moves makes it bind unchecked; the clicked
        // row is checked directly rather than through a rebind. With row 2 checked, clicking row 5
        // rebinds row 2 and leaves checkedPosition at 5.
        notifyItemChanged(checkedPosition);
        checkedPosition = position;
        RadioBtnViewHolder.getRadioButton(holder).setChecked(true);
        if (listener != null) {
            listener.onClick(position);
        }
    }

    /**
     * Only stores the value; rows show it after their next bind, such as the one setItems
     * triggers.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public int getCheckedPosition() {
        return this.checkedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RadioBtnViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public RadioButton radioButton;
        public TextView textView;
        public RadioBtnViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item);
            radioButton = itemView.findViewById(R.id.item_radio);
            textView = itemView.findViewById(R.id.item_text);
        }
        public static TextView getTextView(RadioBtnViewHolder holder) {
            return holder.textView;
        }

        public static View getRootView(RadioBtnViewHolder holder) {
            return holder.root;
        }

        public static RadioButton getRadioButton(RadioBtnViewHolder holder) {
            return holder.radioButton;
        }
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
