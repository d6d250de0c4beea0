/*
 * Tracks which pages are open so the drawer can tell when none are, publishing hasNoOpenPages
 * through pageOpenedResult after every change. Pages registered as lifecycle observers are counted
 * by class simple name from onCreate to onDestroy. setPageOpened adds or removes a name given
 * explicitly, and both paths share the single instance's list.
 */
package com.galtetix.notelist.domain.message;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.kunminx.architecture.domain.message.MutableResult;
import com.kunminx.architecture.domain.message.Result;

import java.util.ArrayList;
import java.util.List;

public class DrawerCoordinateManager implements DefaultLifecycleObserver  {
    public final static DrawerCoordinateManager instance = new DrawerCoordinateManager();

    /**
     * A list, not a set: a name added twice needs two removals, because remove drops only one
     * occurrence. So two live pages of one class keep the list non-empty until both close.
     */
    public final List<String> openPageNames = new ArrayList<>();

    /**
     * 只有当 openPageNames 的列表为空时，值为 true
     */
    public final MutableResult<Boolean> pageOpenedResult = new MutableResult<>();

    private DrawerCoordinateManager() {
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        openPageNames.add(owner.getClass().getSimpleName());
        pageOpenedResult.setValue(hasNoOpenPages());
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        openPageNames.remove(owner.getClass().getSimpleName());
        pageOpenedResult.setValue(hasNoOpenPages());
    }

    /**
     * 页面是否打开，往集合中添加或移除页面名，以区分调用者是哪个页面
     */
    public void setPageOpened(boolean pageOpened, String pageName) {
        if (pageOpened) {
            //打开页面了，记录页面的 name
            openPageNames.add(pageName);
        } else {
            //关闭了页面，从集合中移除记录
            openPageNames.remove(pageName);
        }
        pageOpenedResult.setValue(hasNoOpenPages());
    }

    public static DrawerCoordinateManager getInstance() {
        return instance;
    }

    public final boolean hasNoOpenPages() {
        return openPageNames.size() == 0;
    }

    public Result<Boolean> getPageOpenedResult() {
        return pageOpenedResult;
    }
}
