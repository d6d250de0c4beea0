/*
 * Builds a bottom-anchored dialog that shows note backgrounds in tabbed pages, one
 * NoteBgPageFragment per category with at least one matching background. initView2 reads the
 * arguments stored by newInstance, sets the dialog style and dismiss listener, then calls
 * initViews. initViews inflates the layout, sizes it, fills the pager from ResNoteBgManager and
 * picks the starting page. setSelectedBg and setAddCategoryInterface must be called before the
 * view is built, because initViews reads those values and hands them to each page. The shared
 * addCategoryInterface gets confirm, add, selection, dismiss and destroy events from both the
 * dialog and its pages.
 */
package com.galtetix.notelist.ui.page;

import app.log.AppContext;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import notes.easy.android.mynotes.models.NoteBgCategory;
import notes.easy.android.mynotes.models.ResNoteBgManager;
import notes.easy.android.mynotes.models.adapter.ViewPagerTabAdapter;

import callback.AddCategoryInterface;

/**
 * 背景页面，NoteBgPageFragment的跟fragment
 */
public class NoteBgDialogFragment extends CustomDialog{

    public ViewPagerTabAdapter pagerAdapter;

    public View colorSelectLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Background id passed to every page as the selected one; when selectedPageIndex is -1 it also
     * drives the search for the starting page.
     */
    public int selectedBgId = 0;
    /**
     * Pager position shown first; -1 asks initViews to find the page that holds selectedBgId.
     */
    public int selectedPageIndex = 0;
    public long noteId;
    public NoteBgBean selectedBg = null;
    public AddCategoryInterface addCategoryInterface = null;
    /**
     * Set only by the OK button; cancelling or touching outside dismisses the dialog without
     * setting it.
     */
    public boolean confirmed = false;
    public boolean showAddView = true;

    /**
     * Stores the values under the keys that initView2 reads back, so they live in the fragment's
     * arguments bundle.
     */
    public static NoteBgDialogFragment newInstance(boolean showAddView, long noteId, boolean isDark) {
        NoteBgDialogFragment fragment = new NoteBgDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAddView", showAddView);
        bundle.putLong("noteId", noteId);
        bundle.putBoolean("isDark", isDark);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initViews() {
        customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_action_select_color, null, false);
        colorSelectLayout = customView.findViewById(R.id.color_select_layout);
        View btnOk = customView.findViewById(R.id.btn_ok);
        tabLayout = customView.findViewById(R.id.color_tabs);
        viewPager = customView.findViewById(R.id.color_viewpager);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirmed is set before the callback and dismiss, so both already see the OK
                // state.
                confirmed = true;
                if (addCategoryInterface != null) {
                    addCategoryInterface.onConfirm();
                }
                dismiss();
            }
        });

        // Runs after colorSelectLayout is found; called earlier, updateHeight would do nothing
        // because of its null check.
        updateHeight();

        pagerAdapter = new ViewPagerTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Categories hold only background ids; the beans come from getAllNoteBg and are matched by
        // id below.
        List<NoteBgCategory> categories = ResNoteBgManager.getInstance().getNoteBgCategoryList();
        List<NoteBgBean> allBgList = ResNoteBgManager.getInstance().getAllNoteBg();

        // The search for the starting page runs only when the caller passed -1 as the page index;
        // any other value is used as given.
        boolean selectInit = selectedPageIndex == -1 ? true : false;
        // i is the position in the full category list. Each page gets its position in the pager as
        // its index, and selectedPageIndex is set to that position too.
        for (int i = 0; i < categories.size(); i++) {
            NoteBgCategory category = categories.get(i);
            // Categories with no ids get no page, so pager positions can fall behind i.
            if (category.getList() == null || category.getList().isEmpty()) {
                continue;
            }

            // A Chinese UI language takes the zh_CN label and every other language takes the en
            // label, keyed by those Locale strings.
            String locale = AppContext.getContext().getResources().getConfiguration().locale.getLanguage();
            Map label = category.getLabel();
            String tabName = "";
            if (TextUtils.equals(locale ,Locale.CHINESE.getLanguage())) {
                tabName = (String) label.get(Locale.SIMPLIFIED_CHINESE.toString());
            } else {
                tabName = (String) label.get(Locale.ENGLISH.toString());
            }

            List<NoteBgBean> bgList = new ArrayList<>();
            // Ids are resolved in the category's order by a linear scan of all backgrounds, and
            // ids with no match are dropped: ids [3, 9] where only 3 exists give a one-item page.
            List<Integer> indexList = category.getList();
            for (int j = 0; j < indexList.size(); j++) {
                int index = indexList.get(j);
                for (int k = 0 ; k < allBgList.size(); k++) {
                    NoteBgBean bgBean = allBgList.get(k);
                    if (index == bgBean.getId()) {
                        bgList.add(bgBean);
                        if (selectInit && selectedBgId == bgBean.getId()) {
                            // getCount() is the number of pages already added, which is the
                            // position this category's page will take. Example: first category
                            // skipped, second added, selectedBgId found in the third gives 1.
                            selectedPageIndex = pagerAdapter.getCount();
                        }
                        break;
                    }
                }
            }

            // A category whose ids all fail to match also gets no page.
            if (!bgList.isEmpty()) {
                // The index given to the page is its pager position, which the page later passes
                // back with onNoteBgSelected.
                NoteBgPageFragment bgPageFragment = NoteBgPageFragment.newPageInstance(noteId, category.getId(), pagerAdapter.getCount(), showAddView);
                bgPageFragment.setBgList(bgList);
                bgPageFragment.setCategoryListener(addCategoryInterface);
                // This listener only answers getSelectedBg, returning the dialog's selectedBg
                // field at call time; selection events go to addCategoryInterface.
                bgPageFragment.setItemListener(new OnBgSelectListener() {
                    @Override
                    public void onBgSelected(NoteBgBean selectedBg) {
                    }

                    @Override
                    public NoteBgBean getSelectedBg() {
                        return selectedBg;
                    }
                });
                // Each page receives the selected background id.
                bgPageFragment.setSelectedIndex(selectedBgId);

                pagerAdapter.addFragment(bgPageFragment, tabName);

            }
        }

        // setupWithViewPager builds one tab per adapter page from the titles given to addFragment,
        // so it runs after the loop has added every page.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.v("onTabSelected", "onTabSelected "+tab.getPosition());
                Fragment tabFragment = pagerAdapter.getItem(tab.getPosition());
                if (tabFragment instanceof NoteBgPageFragment) {
                    String tabId = ((NoteBgPageFragment) tabFragment).mId;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.v("onTabSelected", "onTabUnselected "+tab.isSelected());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.v("onTabSelected", "onTabReselected "+tab.isSelected());
            }
        });

        // false jumps to the starting page without a scroll animation.
        viewPager.setCurrentItem(selectedPageIndex, false);
    }

    @Override
    public void initView2(View view) {
        // Without arguments, isDark, showAddView and noteId keep their current values.
        Bundle bundle = getArguments();
        if (null != bundle) {
            isDark = bundle.getBoolean("isDark");
            showAddView = bundle.getBoolean("showAddView");
            noteId = bundle.getLong("noteId");
        }

        // Dialog settings are assigned before initViews and super.initView2 run.
        style = Style.STYLE_NO_PADDING;
        gravity = Gravity.BOTTOM;
        cancelable = true;
        canceledOnTouchOutside = true;
        onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss2(CustomDialog dialog) {
                // The listener field is read when the dismiss callback runs, so a listener set
                // after the dialog was built is still reached.
                AddCategoryInterface listener = addCategoryInterface;
                if (listener != null) {
                    listener.onDialogDismissed();
                }
            }
        };
        onShowListener = null;
        initViews();
        super.initView2(view);
    }

    @Override
    public boolean isImmersiveBar() {
        return true;
    }

    @Override
    public boolean isDark() {
        return this.isDark;
    }

    @Override
    public float getDimAmount() {
        return 1.0f;
    }

    @Override
    public CustomDialog show2() {
        // The tag is the class name of the hosting context.
        showDialog(context, context.getClass().getName());
        return this;
    }

    /**
     * Pass -1 as the page index to let initViews locate the page of bgIdSelected; this takes
     * effect only before the views are built.
     */
    public void setSelectedBg(int bgIdSelected, int bgIdSelectedPageIndex) {
        selectedBgId = bgIdSelected;
        selectedPageIndex = bgIdSelectedPageIndex;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen height changes on rotation, so the panel is resized.
        updateHeight();
    }

    @Override
    public void onDestroyView() {
        if (addCategoryInterface != null) {
            // The listener is told before the fragment tears down its view.
            addCategoryInterface.onDialogDestroyed();
        }
        super.onDestroyView();
    }

    public final void updateHeight() {
        if (colorSelectLayout != null) {
            ViewGroup.LayoutParams layoutParams = colorSelectLayout.getLayoutParams();
            DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(context);
            // The panel is 46% of the screen height, truncated: 2000 px gives 920.
            layoutParams.height = (int) (metrics.heightPixels * 0.46);
            colorSelectLayout.setLayoutParams(layoutParams);
        }
    }

    public void setAddCategoryInterface(AddCategoryInterface addCategoryInterface) {
        this.addCategoryInterface = addCategoryInterface;
    }

    /**
     * Callback given to each page; the page calls onBgSelected with a copy of the tapped
     * background.
     */
    public interface OnBgSelectListener {
        void onBgSelected(NoteBgBean noteBgBean);
        NoteBgBean getSelectedBg();
    }
}
