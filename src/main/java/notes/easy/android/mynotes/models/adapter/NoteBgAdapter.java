/*
 * Shows note background choices, each a NoteBgBean, as thumbnails with selection, VIP, download,
 * new and outline markers, and can put a '+' add item first. setList fills the list, puts the '+'
 * bean (id 10) at the head for the "hot" category when showAddView is on, and finds the selected
 * position by id. Binding picks the view type, and taps go to an OnListCallback: a background tap
 * moves the selection mark and passes the bean, while a '+' tap calls onAddClick. mPosition holds
 * the selected index and is shared by binding and the click handler.
 */
package notes.easy.android.mynotes.models.adapter;

import app.note.util.VipManager;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NoteBgBean;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.ResNoteBgManager;
import notes.easy.android.mynotes.models.views.RoundProgressBar;

public class NoteBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list of shown beans. setList clears and refills it, so later changes to
     * the caller's list do not reach the adapter.
     */
    private ArrayList<NoteBgBean> mList = new ArrayList<>();
    /**
     * Fixed at construction. When false, no item is treated as the '+' item, even one with id 10.
     */
    private boolean showAddView;

    public NoteBgAdapter(boolean showAddView) {
        this.showAddView = showAddView;
        // Stable ids come from getId, so the '+' bean has id 10 and every bean id should be
        // unique.
        setHasStableIds(true);
    }

    @Override
    public int getItemViewType(int position) {
        // type 0 is the '+' item, type 1 a background item
        if (showAddView && mList.get(position).getId() == 10) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NoteBgBean item = mList.get(position);
        // The type is read again from the holder's current adapter position rather than from the
        // position argument.
        if (getItemViewType(holder.getBindingAdapterPosition()) == 1) {
            NoteBgViewHolder noteBgViewHolder = (NoteBgViewHolder) holder;
            // Bean id 40001 is shown using the bean from ResNoteBgManager.getBlackWhiteBg(), and
            // that replacement is also the bean passed to the click callback.
            if (item.getId() == 40001) {
                item = ResNoteBgManager.getBlackWhiteBg();
            }
            if (mPosition == holder.getBindingAdapterPosition()) {
                noteBgViewHolder.select.setVisibility(View.VISIBLE);
            } else {
                noteBgViewHolder.select.setVisibility(View.GONE);
            }
            if (item.isVip() && VipManager.isVip() && !VipManager.getVipStatus()) {
                noteBgViewHolder.vip.setVisibility(View.VISIBLE);
            } else {
                noteBgViewHolder.vip.setVisibility(View.GONE);
            }
            // progress is hidden in both branches; only download depends on whether the images are
            // ready.
            if (!item.isImagesReady()) {
                noteBgViewHolder.download.setVisibility(View.VISIBLE);
                noteBgViewHolder.progress.setVisibility(View.GONE);
            } else {
                noteBgViewHolder.download.setVisibility(View.GONE);
                noteBgViewHolder.progress.setVisibility(View.GONE);
            }
            // Hidden first, then shown if the bean's id appears anywhere in the new-release list.
            noteBgViewHolder.isNew.setVisibility(View.GONE);
            List<Integer> noteBgNewList = ResNoteBgManager.getInstance().getNewReleaseList();
            if (!noteBgNewList.isEmpty()) {
                for (int i = 0; i < noteBgNewList.size(); i++) {
                    if (noteBgNewList.get(i) == item.getId()) {
                        noteBgViewHolder.isNew.setVisibility(View.VISIBLE);
                    }
                }
            }
            // This reads the id of the bean after the 40001 swap, not necessarily the original
            // list entry.
            if (item.getId() == 40001) {
                noteBgViewHolder.outline.setVisibility(View.VISIBLE);
            } else {
                noteBgViewHolder.outline.setVisibility(View.GONE);
            }
            noteBgViewHolder.debug.setVisibility(View.GONE);

            // The thumbnail file is tried first. If it is empty or fails to load, a gradient is
            // built from getBg(). If there is neither, colorImg is cleared.
            Drawable drawable = null;
            if (!TextUtils.isEmpty(item.getThumbnail())) {
                drawable = ResNoteBgManager.getDrawableFromFile(item.getThumbnail());
            }
            if (drawable == null) {
                if (item.getBg() != null) {
                    drawable = ResNoteBgManager.getGradientDrawable(item.getBg().getGradientColors(), item.getBg().getOrientation());
                    //默认背景
                    noteBgViewHolder.colorImg.setImageDrawable(drawable);
                } else {
                    noteBgViewHolder.colorImg.setImageDrawable(null);
                }
            } else {
                noteBgViewHolder.colorImg.setImageDrawable(drawable);
            }
            final NoteBgBean itemBean = item;
            noteBgViewHolder.color.setOnClickListener(v -> {
                if (mOnListCallback != null) {
                    // Rebinds the previously selected row so its select mark is hidden, then
                    // records this row as selected and shows its mark right away without a rebind.
                    notifyItemChanged(mPosition);
                    mPosition = holder.getBindingAdapterPosition();
                    noteBgViewHolder.select.setVisibility(View.VISIBLE);
                    mOnListCallback.onClick(v, noteBgViewHolder, itemBean);
                }
            });
        } else {
            NoteBgAddViewHolder viewHolder = (NoteBgAddViewHolder) holder;
            // The add view may be missing from the layout, and in that case the '+' item gets no
            // tap handler.
            if (viewHolder.add != null) {
                viewHolder.add.setOnClickListener(v -> {
                    if (mOnListCallback != null) {
                        mOnListCallback.onAddClick(v);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new NoteBgAddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_bg_add_layout, parent, false));
        } else {
            return new NoteBgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_bg_layout, parent, false));
        }
    }

    /**
     * id is the bean id to mark as selected, and category controls the '+' head. Example: beans
     * with ids 5 and 7, showAddView true, category "hot" and id 7 give mList [10, 5, 7] and
     * mPosition 2; with any other category the list is [5, 7] and mPosition is 1. If no id
     * matches, mPosition is -1 and nothing is marked; if several match, the last one wins.
     */
    public void setList(List<NoteBgBean> list, int id, String category) {
        mList.clear();
        if (list != null) {
            if (showAddView && TextUtils.equals(category, "hot")) {
                NoteBgBean bgBean = new NoteBgBean();
                bgBean.setId(10);
                mList.add(bgBean);//add '+' on the list head
                mList.addAll(list);
            } else {
                mList.addAll(list);
            }
            mPosition = -1;
            for (int j = 0; j < mList.size(); j++) {
                if (mList.get(j).getId() == id) {
                    mPosition = j;
                }
            }
        }
        // Whole-list refresh, because both the '+' head and the selection can change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).getId();
    }

    /**
     * Set through setOnListCallbackListener. While it is null, taps on both item types do nothing,
     * including selection changes.
     */
    private OnListCallback mOnListCallback;

    public void setOnListCallbackListener(OnListCallback onListCallback) {
        mOnListCallback = onListCallback;
    }

    /**
     * Index in mList of the selected bean, or -1 for none. It is read during binding and moved by
     * background taps.
     */
    private int mPosition = -1;

    public interface OnListCallback {
        void onClick(View v, NoteBgViewHolder holder, NoteBgBean item);

        void onAddClick(View v);
    }

    public static class NoteBgViewHolder extends RecyclerView.ViewHolder {
        public View color;
        public ImageView colorImg;
        public View item;
        public View outline;
        public View select;
        public View vip;
        public View isNew;
        public View download;
        public RoundProgressBar progress;
        public TextView debug;

        public NoteBgViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item_layout);
            color = view.findViewById(R.id.item_color);
            colorImg = view.findViewById(R.id.item_color_img);
            outline = view.findViewById(R.id.item_color_ring);
            select = view.findViewById(R.id.item_color_select);
            vip = view.findViewById(R.id.item_vip);
            isNew = view.findViewById(R.id.item_new);
            download = view.findViewById(R.id.item_download);
            progress = view.findViewById(R.id.update_view);
            debug = view.findViewById(R.id.item_debug);
        }
    }

    public static class NoteBgAddViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private View add;

        public NoteBgAddViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item_layout);
            add = view.findViewById(R.id.item_add);
        }
    }
}
