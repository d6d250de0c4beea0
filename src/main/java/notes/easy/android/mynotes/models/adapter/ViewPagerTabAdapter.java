/*
 * Backs a ViewPager with fragments and tab titles kept in two parallel lists, so the fragment and
 * the title at the same index make one page. addFragment appends to both lists and tells the pager
 * that the page count changed. getItem, getCount and getPageTitle then read from the lists by
 * index.
 */
package notes.easy.android.mynotes.models.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tabbed dialog (emoji packs, background categories): one fragment per page, with the
 * tab title it was added under.
 */
public class ViewPagerTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerTabAdapter(@NonNull FragmentManager fm) {
        // With this behaviour only the page on screen is moved to the resumed state; pages off
        // screen stay at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        // Without this call the pager keeps its old count and does not show the new page.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must be below getCount, or the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
