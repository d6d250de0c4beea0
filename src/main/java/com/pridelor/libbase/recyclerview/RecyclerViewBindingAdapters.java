/*
 * Static data-binding adapters that let layout XML set a RecyclerView's adapter, list, span count
 * and auto-scroll on insert. Several act on whatever adapter is already attached and do nothing
 * when none is, so the adapter must be set before submitList, notifyCurrentListChanged or the
 * auto-scroll attributes take effect. bindSubmitList casts the attached adapter to ListAdapter and
 * bindListAndAdapter casts it to BaseBindingAdapter, so the attached adapter has to be of that
 * type.
 */
package com.pridelor.libbase.recyclerview;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.adapter.BaseBindingAdapter;

import java.util.List;

public class RecyclerViewBindingAdapters {
    @BindingAdapter(
            requireAll = false,
            value = {"autoScrollToTopWhenInsert", "autoScrollToBottomWhenInsert"}
    )
    public static void bindAutoScroll(final RecyclerView recyclerView, final boolean autoScrollToTop, final boolean autoScrollToBottom) {
        // The observer is registered only if an adapter is present at bind time, and each run
        // registers another observer on it.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // Top wins when both flags are true. Example: 20 items after an insert scrolls
                    // to position 19.
                    if (autoScrollToTop) {
                        recyclerView.scrollToPosition(0);
                    } else if (autoScrollToBottom) {
                        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                    }

                }
            });
        }

    }

    @BindingAdapter(
            requireAll = false,
            value = {"submitList"}
    )
    public static void bindSubmitList(RecyclerView view, List list) {
        // Casts to ListAdapter, so any other adapter type throws ClassCastException.
        if (view.getAdapter() != null) {
            ((ListAdapter) view.getAdapter()).submitList(list);
        }
    }

    @BindingAdapter(
            requireAll = false,
            value = {"notifyCurrentListChanged"}
    )
    public static void bindNotifyCurrentListChanged(RecyclerView view, boolean notify) {
        // False leaves the adapter untouched; true forces a full rebind without item animations.
        if (notify) {
            RecyclerView.Adapter adapter = view.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @BindingAdapter(
            requireAll = false,
            value = {"setAdapter", "refreshList"}
    )
    public static void bindListAndAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter, List list) {
        if (recyclerView != null && list != null) {
            // The supplied adapter is used only when none is attached; otherwise the existing one
            // receives the list.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }

            ((BaseBindingAdapter) recyclerView.getAdapter()).setList(list);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @BindingAdapter(
            value = {"setSpanCount"}
    )
    public static void bindSpanCount(RecyclerView recyclerView, int spanCount) {
        if (recyclerView != null) {
            // An existing GridLayoutManager only has its span count changed; a missing or
            // different layout manager is replaced by a new vertical GridLayoutManager.
            if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(spanCount);
                }
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
            }
        }

    }

    @BindingAdapter(
            requireAll = false,
            value = {"adapter"}
    )
    public static void bindAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Replaces the adapter unconditionally; a null adapter clears it.
        recyclerView.setAdapter(adapter);
    }
}
