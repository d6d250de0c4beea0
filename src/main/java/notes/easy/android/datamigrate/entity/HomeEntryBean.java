package notes.easy.android.datamigrate.entity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeEntryBean {
    private String hint;
    private int icon;
    private List<Integer> icons = new ArrayList<>();
    private int iconSmall;
    private String tag;
    private String title;

    /**
     * themeId indexes icons directly. The list starts empty, so any call before setIcons throws
     * IndexOutOfBoundsException. A null element throws when it is unboxed.
     */
    public int getIcon(int themeId) {
        return this.icons.get(themeId).intValue();
    }

    public int getIcon() {
        return this.icon;
    }

    public String getHint() {
        return this.hint;
    }

    public int getIconSmall() {
        return this.iconSmall;
    }

    public List<Integer> getIcons() {
        return this.icons;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTitle() {
        return this.title;
    }

    public void setHint(String str) {
        this.hint = str;
    }

    public void setIcon(int i) {
        this.icon = i;
    }

    public void setIconSmall(int i) {
        this.iconSmall = i;
    }

    /**
     * Stores the caller's list itself, so later changes to that list change the icons returned
     * here.
     */
    public void setIcons(List<Integer> list) {
        this.icons = list;
    }

    public void setTag(String str) {
        this.tag = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public String toString() {
        return "HomeVideoEditListBean{icon=" + this.icon + ", title='" + this.title + '\'' + ", hint='" + this.hint + '\'' + ", tag='" + this.tag + '\'' + '}';
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<HomeEntryBean> {
        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areContentsTheSame(@NonNull HomeEntryBean homeEntryBean, @NonNull HomeEntryBean homeEntryBean2) {
            return Objects.equals(homeEntryBean, homeEntryBean2);
        }

        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public boolean areItemsTheSame(@NonNull HomeEntryBean homeEntryBean, @NonNull HomeEntryBean homeEntryBean2) {
            // Items are matched by title alone. A null title on the first item throws
            // NullPointerException.
            return homeEntryBean.title.equals(homeEntryBean2.title);
        }
    }
}
