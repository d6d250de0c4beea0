/*
 * Holds one settings-list row with an icon resource int, a tag and a title, and supplies a
 * DiffUtil item callback so a list adapter can diff old and new rows. Rows are matched by title
 * and treated as unchanged only when both are the same object.
 */
package com.pridelor.libbase.ui.setting.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class MyListBean {
    public int icon;
    public String tag;
    public String title;

    public void setTag( String tag ) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "MyListBean{" +
                "icon=" + icon +
                ", title='" + title + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }

    public static String getTitleOf( MyListBean oldItem ) {
        return oldItem.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<MyListBean> {

        @Override
        public boolean areItemsTheSame(@NonNull MyListBean oldItem, @NonNull MyListBean newItem) {
            // The title identifies the row. The old item's title must be non-null or equals
            // throws, while a null new title simply gives false.
            return getTitleOf(oldItem).equals(getTitleOf(newItem));
        }

        @Override
        public boolean areContentsTheSame(@NonNull MyListBean oldItem, @NonNull MyListBean newItem) {
            // MyListBean does not override equals, so this compares references: a new instance
            // with identical fields still counts as changed and is rebound.
            return Objects.equals(oldItem, newItem);
        }
    }
}
