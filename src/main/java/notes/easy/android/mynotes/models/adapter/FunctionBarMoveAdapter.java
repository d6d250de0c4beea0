/*
 * Lists editor functions with icon and name in the item_note_function_move layout and reports the
 * tapped bean's functionId to an OnFunctionClickListener. The icon resource is looked up from the
 * functionId through SettingsHelper.EditorSettings, and the label comes from getFunctionName. The
 * adapter keeps no selection or view-type state, and a null list shows as empty.
 */
package notes.easy.android.mynotes.models.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import java.util.List;

import notes.easy.android.mynotes.models.NoteFunctionBean;

public class FunctionBarMoveAdapter extends RecyclerView.Adapter<FunctionBarMoveAdapter.FunctionViewHolder>{

    private List<NoteFunctionBean> list;
    private OnFunctionClickListener listener;

    public FunctionBarMoveAdapter(List<NoteFunctionBean> list, OnFunctionClickListener listener){
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_note_function_move, parent, false);
        return new FunctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        NoteFunctionBean bean = list.get(position);
        holder.iv_function.setImageResource(SettingsHelper.EditorSettings.getFunctionIconRes(bean.getFunctionId()));
        holder.tv_name.setText(bean.getFunctionName());
        // The lambda captures this bind's bean, so after a recycled holder is rebound the new
        // listener reports the new item's id. A null listener makes the tap do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null){
                listener.onClick(bean.getFunctionId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnFunctionClickListener{
        /**
         * Receives the functionId of the tapped item.
         */
        void onClick(int id);
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder{

        public ImageView iv_function;
        public TextView tv_name;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_function = itemView.findViewById(R.id.iv_function);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
