/*
 * Feeds a ViewPager2 with one NoteListFragment per category, each built from that category's id
 * and the shared listType. Pages are keyed by category id, not by position: getItemId and
 * containsItem both read the categories list. After setCategories, the pager keeps fragments whose
 * category is still present and drops the rest.
 */
package com.galtetix.notelist.ui.page.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.ui.page.NoteListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PagerAdapter with one note list page per category; the categories can be replaced.
 */
public class NotesPagerAdapter extends FragmentStateAdapter {

    /**
     * The adapter's own copy: the constructors and setCategories copy entries in, so later changes
     * to the caller's list do not reach the pager.
     */
    public final List<Category> categories = new ArrayList<>();
    public final Constants.NoteListType listType;

    public NotesPagerAdapter(@NonNull FragmentActivity fa,
                             @NonNull List<Category> initial,
                             Constants.NoteListType listType) {
        super(fa);
        this.categories.addAll(initial);
        this.listType = listType;
    }

    public NotesPagerAdapter(@NonNull androidx.fragment.app.Fragment fa,
                             @NonNull List<Category> initial,
                             Constants.NoteListType listType) {
        super(fa);
        this.categories.addAll(initial);
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        return getCategoryId(position);
    }

    /**
     * Must agree with getItemId; it is a linear scan, so its cost grows with the number of
     * categories.
     */
    @Override
    public boolean containsItem(long itemId) {
        for (Category c : categories) {
            if (c.getId() == itemId) return true;
        }
        return false;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return NoteListFragment.newInstanceForCategory(getCategoryId(position), listType);
    }

    /** Replace data; a null list clears it. */
    public void setCategories(List<Category> newCategories) {
        List<Category> safeList = newCategories == null
                ? java.util.Collections.emptyList()
                : newCategories;
        categories.clear();
        categories.addAll(safeList);
        notifyDataSetChanged();
    }

    /**
     * Returns -1 for a position outside 0 to size-1, e.g. position 3 when there are three
     * categories.
     */
    public long getCategoryId(int position) {
        if (position < 0 || position >= categories.size()) {
            return -1;
        }
        return categories.get(position).getId();
    }

    /**
     * Returns the first position whose id matches, or -1 if none does; if ids repeat, later pages
     * with the same id are never returned.
     */
    public int indexOfCategory(long categoryId) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == categoryId) {
                return i;
            }
        }
        return -1;
    }
}
