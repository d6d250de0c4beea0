/*
 * Binds editor function buttons, each described by a NoteFunctionBean, into RecyclerView items
 * whose icon comes from SettingsHelper.EditorSettings.getFunctionIconRes. Clicks report the bean's
 * functionId to an OnFunctionClickListener. The button with function id 7 can show a highlight
 * view, which showBgHighLight turns on. When the editor_fun_split_equally resource is true, each
 * bind also sets the item's right margin so the buttons spread across the screen width.
 */
package notes.easy.android.mynotes.models.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.BaseApplication;

import java.util.List;

import notes.easy.android.mynotes.models.NoteFunctionBean;

public class FunctionBarAdapter extends RecyclerView.Adapter<FunctionBarAdapter.FunctionViewHolder>{

    private List<NoteFunctionBean> list;
    private OnFunctionClickListener listener;
    /**
     * Layout inflated for every item, with or without an iv_high_light view.
     */
    private final int layoutId;
    private boolean showBgHighLight = false;
    /**
     * This constructor leaves the listener null, and there is no setter, so item taps on an
     * adapter built this way call nothing.
     */
    public FunctionBarAdapter(List<NoteFunctionBean> list, int layoutId){
        this.list = list;
        this.layoutId = layoutId;
        // Stable ids let RecyclerView match items across changes by functionId, so each functionId
        // should appear only once in the list.
        setHasStableIds(true);
    }

    public FunctionBarAdapter(List<NoteFunctionBean> list, OnFunctionClickListener listener){
        this(list, R.layout.item_note_function);
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // functionId is used as the stable id
        return list.get(position).getFunctionId();
    }


    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(layoutId, parent, false);
        return new FunctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        NoteFunctionBean bean = list.get(position);
        holder.iv_function.setImageResource(SettingsHelper.EditorSettings.getFunctionIconRes(bean.getFunctionId()));
        holder.itemView.setOnClickListener(view -> {
            if (listener != null){
                listener.onClick(bean.getFunctionId());
            }
        });
        // findViewById returns null when the inflated layout has no iv_high_light, so such layouts
        // skip the highlight step.
        if (null!=holder.iv_high_light){
            // Both branches set visibility because a recycled holder keeps the previous state.
            if (bean.getFunctionId()==7&&showBgHighLight){
                holder.iv_high_light.setVisibility(View.VISIBLE);
            }else {
                holder.iv_high_light.setVisibility(View.GONE);
            }
        }
        //手机端功能区等分间距
        if (BaseApplication.getInstance().getResources().getBoolean(R.bool.editor_fun_split_equally)) {
            // Each button's right margin is (screen width − 2×start margin − toolbar padding start
            // − padding end − btn size×(n+1)) / n, where n is the size of defaultFunctions, not this
            // adapter's list. Example: 1080 − 32 − 8 − 8 − 40×7 = 752, and 752 / 6 gives 125 with
            // the remainder dropped. defaultFunctions must not be empty, or the division throws
            // ArithmeticException.
            int margin = ScreenUtils.getScreenWidth() - (BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.pad_size_function_start_margin) * 2);
            margin = margin - BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.edit_note_rte_toolbar_padding_start);
            margin = margin - BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.edit_note_rte_toolbar_padding_end);
            int viewSize = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.edit_note_function_btn_size);
            margin = margin - (viewSize * (SettingsHelper.EditorSettings.defaultFunctions.size() + 1));
            int endMargin = margin / (SettingsHelper.EditorSettings.defaultFunctions.size());
            // The cast holds because a RecyclerView parent gives its children
            // RecyclerView.LayoutParams, which is a MarginLayoutParams subclass. The margin is
            // recomputed on every bind, and it comes out negative when the buttons need more than
            // the available width.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) (holder.itemView.getLayoutParams());
            marginLayoutParams.rightMargin = endMargin;
            holder.itemView.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnFunctionClickListener{
        void onClick(int id);
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder{

        public ImageView iv_function,iv_high_light;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_function = itemView.findViewById(R.id.iv_function);
            iv_high_light = itemView.findViewById(R.id.iv_high_light);
        }
    }

    public void showBgHighLight(boolean show){
        // Only the flag changes. Rows already on screen show the new value once the caller
        // refreshes them, for example with notifyDataSetChanged.
        this.showBgHighLight = show;
    }
}
