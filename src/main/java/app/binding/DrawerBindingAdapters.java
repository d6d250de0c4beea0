/*
 * Data binding adapters that drive a DrawerLayout's start-side drawer from layout attributes: they
 * open or close it, lock it shut, and attach a listener.
 */
package app.binding;

import androidx.core.view.GravityCompat;
import androidx.databinding.BindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerBindingAdapters {

    @BindingAdapter(value = "isOpenDrawer", requireAll = false)
    public static void setOpenDrawer(DrawerLayout view, boolean isOpenDrawer) {
        // Opening is skipped when the drawer is already open, while closing is requested
        // unconditionally.
        if(isOpenDrawer){
            if(!view.isDrawerOpen(GravityCompat.START)){
                view.openDrawer(GravityCompat.START);
            }
        }else{
            view.closeDrawer(GravityCompat.START);
        }
    }

    @BindingAdapter(value = "allowDrawerOpen", requireAll = false)
    public static void setAllowDrawerOpen(DrawerLayout view, boolean allow) {
        view.setDrawerLockMode(allow ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @BindingAdapter(value = "bindDrawerListener", requireAll = false)
    public static void setDrawerListener(DrawerLayout view, DrawerLayout.SimpleDrawerListener listener) {
        // This adds a listener rather than replacing one, so each call attaches another listener.
        view.addDrawerListener(listener);
    }
}
