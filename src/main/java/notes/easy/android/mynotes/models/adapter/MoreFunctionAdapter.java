/*
 * Lists additional editor functions with icon and name in the item_note_function_more layout and
 * reports the tapped functionId to an OnFunctionClickListener. Each row can also show a VIP badge,
 * decided on every bind from the bean's isVip flag together with two VipManager checks.
 */
package notes.easy.android.mynotes.models.adapter;

import app.note.util.VipManager;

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

public class MoreFunctionAdapter extends RecyclerView.Adapter<MoreFunctionAdapter.FunctionViewHolder> {

    private List<NoteFunctionBean> list;
    private OnFunctionClickListener listener;

    public MoreFunctionAdapter(List<NoteFunctionBean> list, OnFunctionClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_note_function_more, parent, false);
        return new FunctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        NoteFunctionBean bean = list.get(position);
        holder.iv_function.setImageResource(SettingsHelper.EditorSettings.getFunctionIconRes(bean.getFunctionId()));
        holder.tv_name.setText(bean.getFunctionName());
        // Taps go to the listener with the bean's functionId, and a null listener makes them do
        // nothing.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(bean.getFunctionId());
            }
        });
        // The badge shows only when bean.isVip() and VipManager.isVip() are both true and
        // VipManager.getVipStatus() is false; any other mix hides it. Each branch sets the
        // visibility explicitly because a reused holder keeps whatever the previous item left.
        if (bean.isVip()) {
            if (VipManager.isVip() && !VipManager.getVipStatus()) {
                holder.ivVip.setVisibility(View.VISIBLE);
            } else {
                holder.ivVip.setVisibility(View.GONE);
            }
        } else {
            holder.ivVip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnFunctionClickListener {
        void onClick(int id);
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_function;
        public TextView tv_name;
        /**
         * The iv_vip badge ImageView. onBindViewHolder calls setVisibility on it without a null
         * check, so the layout must contain iv_vip.
         */
        public ImageView ivVip;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_function = itemView.findViewById(R.id.iv_function);
            tv_name = itemView.findViewById(R.id.tv_name);
            ivVip = itemView.findViewById(R.id.iv_vip);
        }
    }
}
