/*
 * Abstract base for a main page that pairs a TabLayout with a ViewPager. initViews builds tabs
 * from the titles and icon ids in TabViewModel, then adds the application's extra tab items. It
 * then waits for the first mainPageVisible value, after which setupPages asks the subclass for
 * pages, inserts the application's extra fragments at their tab indices and installs PageAdapter.
 * Selecting a tab moves the pager to the same position and calls the onTabChanged hook, and
 * AppBaseViewModel can also select tabs by index or by title. A fragment lifecycle callback
 * registered on the activity shows a splash ad when a page is created inside a NavHostFragment.
 */
package com.pridelor.libbase.appbase.ui.tab;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.BaseAlwaysFragment;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.appbase.AppBaseViewModel;
import com.pridelor.libbase.appbase.AppPrefs;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ViewIds;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.ad.SplashAdMarker;
import com.pridelor.libbase.appbase.bean.TabItem;
import com.pridelor.libbase.appbase.databinding.TabFragmentBinding;
import com.pridelor.libbase.appbase.utils.VipPayUtils;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

import app.common.AppConfig;
import app.common.DataBindingConfig;

public abstract class TabFragment extends BaseAlwaysFragment {

    public static final String TAG = TabFragment.class.getSimpleName();
    /**
     * Pages in tab order, so index i is the page for tab i. The list is copied into PageAdapter,
     * so later changes reach the pager only through setFragments.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public TabFragmentBinding tabBinding;
    public PageAdapter pageAdapter;
    public TabViewModel tabViewModel;
    public AppBaseViewModel appViewModel;

    /**
     * Shows the secondary-page splash ad when a page is created inside a NavHostFragment.
     */
    public final FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            QLog.logDebug(TAG, "onFragmentCreated: " + f.getClass().getSimpleName());
            if ((f instanceof BaseFragment)) {
                Fragment parentFragment = f.getParentFragment();
                if (parentFragment == null) {
                    return;
                }
                QLog.logDebug(TAG, "onFragmentCreated manager parentFragment: " + parentFragment.getClass().getSimpleName());
                boolean isPrimaryNavigationFragment = parentFragment instanceof NavHostFragment;
                // TabFragment subclasses and SplashAdMarker pages are skipped, so the ad is
                // requested only for other BaseFragment pages whose direct parent is a
                // NavHostFragment. The last ad time and the interval limit are handed to
                // SplashAdManager.
                boolean assignableFrom = TabFragment.class.isAssignableFrom(f.getClass());
                if (!assignableFrom) {
                    if (isPrimaryNavigationFragment) {
                        if (f instanceof SplashAdMarker) return;
                        QLog.logDebug(TAG, "onFragmentCreated: ShowAd");
                        SplashAdManager.getInstance().showSplashAd(activity,
                                "secondary_page", SplashActivity.class, AppConfig.getInstance().getShowAdLastTime(), AppPrefs.getInstance().getAdLimitIntervals());
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered recursively, so nested child fragments at any depth are reported; onDestroy
        // unregisters the same instance.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(lifecycleCallbacks, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (VipPayUtils.isOrderPay() && VipPayUtils.isResetPay()) {

            // The Handler uses the looper of the thread running onResume; after 800 ms checkLogin
            // opens the login screen only if no user is logged in.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkLogin(activity);
                }
            }, 800);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers use getViewLifecycleOwner and tabBinding, so they can only be attached once
        // the view exists.
        observeViewModel();
    }

    @Override
    public void onInitView() {
        // observeViewModel and createBindingConfig read these fields without null checks.
        appViewModel = getActivityViewModel(AppBaseViewModel.class);
        tabViewModel = getOwnViewModel(TabViewModel.class);

    }
    public final void checkLogin(Activity activity){
        if(!UserInfoManager.getInstance().isLogin()){
            LoginActivity.startLogin(activity,"login");
        }
    }

    public final void observeViewModel() {
        // selectTab ignores null; getTabAt returns null for a negative or too large index, so such
        // values select nothing.
        appViewModel.counterLiveData.observe(getViewLifecycleOwner(), this::selectTab);
        appViewModel.titleLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String tabTitle) {
                if (TextUtils.isEmpty(tabTitle)) {
                    return;
                }
                int tabCount = tabBinding.tabLayout.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    TabLayout.Tab tabAt = tabBinding.tabLayout.getTabAt(i);
                    if (tabAt != null && tabAt.getCustomView() != null) {
                        TextView tabItemNameView = tabAt.getCustomView().findViewById(R.id.tv_item_name);
                        // Tabs are matched by the trimmed text of their tv_item_name view, and the
                        // first match wins.
                        if (tabItemNameView != null && tabTitle.equals(tabItemNameView.getText().toString().trim())) {
                            tabAt.select();
                            break;
                        }
                    }
                }
                // The title is consumed once, matched or not: resetting it to null, which the
                // isEmpty check ignores, lets the same title be posted again later to reselect.
                appViewModel.titleLiveData.postValue(null);
            }
        });
    }

    private void selectTab(Integer tabIndex) {
        if (tabIndex == null) return;
        TabLayout.Tab tabAt = tabBinding.tabLayout.getTabAt(tabIndex);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     * Subclasses append one page per title in tab order. setupPages then inserts extra pages at
     * their tab indices: with 4 pages, an extra item at index 2 becomes page 2 and old pages 2 and
     * 3 move to 3 and 4, matching the tab inserted at 2. An index above the list size makes
     * List.add throw.
     */
    public abstract void createFragments(List<Fragment> outPages, String[] strings);

    @Override
    public void initViews() {
        tabBinding = (TabFragmentBinding) getBinding();
        // Resource tabs are created first, then extra tabs are inserted at their indices, shifting
        // later tabs right.
        bindTabSelection();
        if (BaseApplication.getInstance() instanceof BaseApp) {
            List<TabItem> appBeans = ((BaseApp) BaseApplication.getInstance()).getAppBeans();
            for (TabItem bean : appBeans) {
                addTab(bean.getTitle(), 0, bean.getTabIndex(), null);
            }
        }
        // Pages are built once: the observer runs setupPages on the first value delivered and then
        // removes itself, so later changes do not rebuild the adapter.
        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                setupPages();
                getBaseViewModel().mainPageVisible.removeObserver(this);
            }
        };
        getBaseViewModel().mainPageVisible.observe(getViewLifecycleOwner(), observer);
        tabBinding.centerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondaryClick();
            }
        });
    }

    /**
     * Hook for the center icon click wired in initViews; empty by default.
     */
    public void onSecondaryClick() {

    }

    public void hideTabs() {
        // TabViewModel posts false, so observers see it later on the main thread, not during this
        // call.
        tabViewModel.hide();
    }

    public final void setupPages() {
        fragments.clear();
        String[] titles = tabViewModel.getTitles();
        createFragments(fragments, titles);
        if (BaseApplication.getInstance() instanceof BaseApp) {
            List<TabItem> appBeans = ((BaseApp) BaseApplication.getInstance()).getAppBeans();
            for (TabItem bean : appBeans) {
                addFragment(bean.getTabIndex(), bean.getFragment());
            }
        }
        pageAdapter = new PageAdapter(getChildFragmentManager(), fragments);
        tabBinding.viewPager.setAdapter(pageAdapter);
        // A limit equal to the page count keeps every visited page instantiated, while the
        // adapter's behavior resumes only the current one.
        tabBinding.viewPager.setOffscreenPageLimit(fragments.size());
        tabBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 适配器
     */
    public static class PageAdapter extends FragmentPagerAdapter {

        public final FragmentManager fragmentManager;
        public final List<Fragment> fragments = new ArrayList<>();


        public PageAdapter(FragmentManager fm, List<Fragment> fragments) {
            // The list is copied, so the caller's list can change without affecting the adapter; a
            // null list leaves it empty.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragmentManager = fm;
            if (fragments == null) {
                return;
            }
            this.fragments.addAll(fragments);
        }

        public void setFragments(List<Fragment> fragments) {
            if (fragments == null) {
                return;
            }
            this.fragments.clear();
            this.fragments.addAll(fragments);
            // notifyDataSetChanged makes the pager call getItemPosition for each live page, which
            // decides what is kept or destroyed.
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Fragment fragment = (Fragment) object;
            if (fragments.contains(fragment)) {
                super.destroyItem(container, position, object);
            } else {
                fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            Fragment f = (Fragment) object;
            if (f.isAdded() && fragments.contains(object)) {
                return fragments.indexOf(object);
            }
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super may return a fragment the manager already holds for this position from an
            // earlier list. When it is not the page now at that position, the current page is
            // added to the container and returned instead.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            Fragment fragment = fragments.get(position);
            if (f == fragment) {
                return f;
            } else {
                fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter keeps no saved state of its own.
            return null;
        }
    }

    public final void bindTabSelection() {
        // Tabs are created before the listener is added, so the selections made while building
        // them do not reach onTabSelected.
        setupTabs();
        tabBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                tabBinding.viewPager.setCurrentItem(position);
                // Assumes every tab has the custom view with tv_item_name that addTab sets.
                View tabItemNameView = tabBinding.tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tv_item_name);
                onTabChanged(tabBinding.tabLayout, (TextView) tabItemNameView, ((TextView) tabItemNameView).getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });

    }

    public final void setupTabs() {
        String[] tabTitles = tabViewModel.getTitles();
        // When this resource is true, each tab uses the icon at the same index, so a missing icon
        // array or one whose length differs from the titles stops setup with an exception. When it
        // is false, icons are ignored and tabs use the inactive text size.
        boolean hasActiveIcon = getResources().getBoolean(R.bool.home_bottom_tab_active_icon);
        int[] iconIds = tabViewModel.getIconIds();
        if (hasActiveIcon) {
            if (iconIds == null)
                throw new NullPointerException("home_bottom_tab_active_icon = true ,R.array.array_bottom_tab_icon不能为空");
            if (iconIds.length != tabTitles.length) {
                throw new IllegalArgumentException("R.array.array_bottom_tab_icon length != R.array.array_bottom_tab_title length");
            }
        }

        for (int i = 0; i < tabTitles.length; i++) {
            if (hasActiveIcon) {
                createTab(tabTitles[i], iconIds[i], i);
            } else {
                createTab(tabTitles[i], 0, i);
            }

        }

        // onTabChanged is called here for the first tab, because it was selected before the
        // listener existed.
        TabLayout.Tab firstTab = tabBinding.tabLayout.getTabAt(0);
        if (firstTab != null) {
            View customView = firstTab.getCustomView();
            if (customView != null) {
                onTabChanged(tabBinding.tabLayout, (TextView) customView.findViewById(R.id.tv_item_name), tabViewModel.getTitles()[0]);
            }
        }
        if (hasActiveIcon) {
            // With icons on, the selection indicator is hidden by a height of 0.
            tabBinding.tabLayout.setSelectedTabIndicatorHeight(0);
        }
        tabBinding.tabLayout.invalidate();
    }


    /**
     * Hook that receives the tab's title view and text on each selection and once for the first
     * tab after setupTabs; it does nothing by default.
     */
    public void onTabChanged(TabLayout tabLayout, TextView tabItemNameView, String title) {

    }

    public void selectTabAt(int index) {
        TabLayout.Tab tab = tabBinding.tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Inserts a tab at index using the menu item layout. A non-zero drawable is drawn above the
     * text with the active-icon text size, and zero uses the inactive size. A given fragment is
     * inserted into fragments at the same index, and tab 0 is selected after every insertion.
     */
    public TextView addTab(String title, @DrawableRes int res, int index, Fragment fragment) {
        tabBinding.tabLayout.addTab(newTab(), index);
        tabBinding.tabLayout.getTabAt(index).setCustomView(R.layout.layout_home_menu_item);
        TextView item = tabBinding.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.tv_item_name);
        item.setText(title);
        if (res != 0) {
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_active_icon_text_size));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), res, null);
            item.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_inactive_icon_text_size));
        }
        addFragment(index, fragment);
        tabBinding.tabLayout.getTabAt(0).select();
        return item;
    }

    public TextView createTab(String title, @DrawableRes int res, int index) {
        return addTab(title, res, index, null);
    }

    public void addFragment(int index, Fragment fg) {
        // A null fragment still pushes the current list to an existing adapter; a non-null one
        // needs an index between 0 and the list size.
        if (fg != null) {
            fragments.add(index, fg);
        }
        if (pageAdapter != null) {
            pageAdapter.setFragments(fragments);
        }
    }


    public final TabLayout.Tab newTab() {
        return tabBinding.tabLayout.newTab();
    }



    @Override
    public DataBindingConfig createBindingConfig() {
        // tabViewModel is read when this is called and passed as the binding variable for
        // tab_fragment.
        return new DataBindingConfig(R.layout.tab_fragment, ViewIds.VIEW_ID_12, tabViewModel);
    }

    public void setBottomBarColor(int bottomBarColor) {
        tabBinding.bottomLine.setBackgroundColor(bottomBarColor);
    }

    @Override
    public String getPageName() {
        return "应用主页面";
    }

}
