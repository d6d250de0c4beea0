/*
 * Shows theme colors as RecyclerView rows, each a swatch tinted with the bean's color resource
 * plus a check mark on the row whose theme id matches selectThemeId. A row tap hands the tapped
 * theme id and the adapter itself to the listener, which can then call setSelectThemeId and
 * refresh the adapter, since the setter alone redraws nothing.
 */
package notes.easy.android.mynotes.models.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

import java.util.List;

import notes.easy.android.mynotes.models.ThemeColorBean;

public class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorAdapter.ThemeViewHolder> {
    private List<ThemeColorBean> list;
    private OnClickListener listener;
    /**
     * Defaults to 1, so a theme with id 1 shows as chosen until setSelectThemeId is called.
     */
    private int selectThemeId = 1;

    public ThemeColorAdapter(List<ThemeColorBean> list, OnClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        ThemeColorBean themeColorBean = list.get(position);
        Drawable drawable = holder.iv_color.getDrawable();
        if (drawable != null) {
            // mutate gives this row its own drawable state, so tinting one swatch does not recolor
            // others sharing the inflated drawable; getColor holds a color resource id resolved
            // here.
            drawable.mutate().setTint(ContextCompat.getColor(holder.iv_color.getContext(), themeColorBean.getColor()));
        }

        if (themeColorBean.getThemeId() == selectThemeId) {
            holder.iv_choose.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choose.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(ThemeColorAdapter.this, themeColorBean.getThemeId());
            }
        });
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_color, parent, false);
        return new ThemeViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder never reaches list.get on it.
        return list == null ? 0 : list.size();
    }

    public interface OnClickListener {
        void onClick(ThemeColorAdapter adapter, int themeId);
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_color;
        public ImageView iv_choose;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_color = itemView.findViewById(R.id.iv_color);
            iv_choose = itemView.findViewById(R.id.iv_choose);

        }
    }

    /**
     * Only rows bound afterwards see the new id; notify the adapter to update check marks already
     * on screen.
     */
    public void setSelectThemeId(int selectThemeId) {
        this.selectThemeId = selectThemeId;
    }
}
