/*
 * A list entry with a code, a name and a priority, plus a DiffUtil callback that matches entries
 * by name and compares their contents with equals.
 */
package com.pridelor.libbase.appbase.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class BaseEntryBean {

    public String code;
    public String name;
    public int priority;

    public int getPriority() {
        return priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Shows the name when the code is all digits and the code otherwise: code "123" with name
     * "Help" gives "Help", while code "FAQ" gives "FAQ".
     */
    public String getDisplayName() {
        return TextUtils.isDigitsOnly(code) ? name : code;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<BaseEntryBean> {

        @Override
        public boolean areItemsTheSame(@NonNull BaseEntryBean oldItem, @NonNull BaseEntryBean newItem) {
            // Entries with the same name count as the same item; the old item's name must be
            // non-null.
            return oldItem.getName().equals(newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(@NonNull BaseEntryBean oldItem, @NonNull BaseEntryBean newItem) {
            // BaseEntryBean declares no equals, so this is an identity check: contents match only
            // when both are the same instance.
            return Objects.equals(oldItem, newItem);
        }
    }

}
