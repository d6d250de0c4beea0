/*
 * Shows a row of text-size choices from an int array, each drawn at its own size, and marks the
 * chosen one as selected. selectTextSize starts at SettingsHelper.EditorSettings.DEF_TEXT_SIZE and
 * changes on a tap or through setSelectTextSize. It is read only at bind time, so neither path
 * redraws rows by itself.
 */
package notes.easy.android.mynotes.models.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

public class FunctionTextSizeAdapter extends RecyclerView.Adapter<FunctionTextSizeAdapter.FunctionViewHolder>{

    private int[] list;
    private OnFunctionClickListener listener;

    private int selectTextSize = SettingsHelper.EditorSettings.DEF_TEXT_SIZE;

    public FunctionTextSizeAdapter(int[] list, OnFunctionClickListener listener){
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_function_textsize, parent, false);
        return new FunctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        final int textSize = list[position];
        // TextView.setTextSize(float) takes scaled pixels, so a value of 16 draws 16sp text that
        // reads "16".
        holder.tv_function.setTextSize(textSize);
        holder.tv_function.setText(textSize + "");
        // Matching is by value. With {14, 16, 18} and selectTextSize 16 only the middle entry is
        // selected, and repeated values would all be selected.
        holder.tv_function.setSelected(selectTextSize == textSize);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null){
                // The selection is updated only when a listener exists. The adapter is passed
                // along so the listener can refresh the rows.
                this.selectTextSize = textSize;
                listener.onClick(this, textSize);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.length;
    }

    public interface OnFunctionClickListener{
        void onClick(FunctionTextSizeAdapter adapter, int size);
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_function;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_function = itemView.findViewById(R.id.tv_function);
        }
    }

    public void setSelectTextSize(int selectTextSize) {
        this.selectTextSize = selectTextSize;
    }
}
