/*
 * A mutable holder for one tab: its title, the fragment it shows, its position and a badge count,
 * all of which can be changed after construction.
 */
package com.pridelor.libbase.appbase.bean;

import androidx.fragment.app.Fragment;

public class TabItem {

    public Fragment fragment;
    public String title;
    public int tabIndex;
    /**
     * No range check is applied, so any int, including zero or a negative value, is stored as
     * given.
     */
    public int badgeCount;

    public TabItem(String title, Fragment fragment, int tabIndex, int badgeCount) {
        this.title = title;
        this.fragment = fragment;
        this.tabIndex = tabIndex;
        this.badgeCount = badgeCount;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
