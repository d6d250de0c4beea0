package layout;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.util.ScreenUtils;

/**
 * Columns of a note list: one for the list form; in the grid form two on a phone, three on a
 * tablet and four on a tablet in landscape.
 */
public class LayoutHelper {
    private static final LayoutHelper INSTANCE = new LayoutHelper();

    public static LayoutHelper getInstance() {
        return INSTANCE;
    }

    public int getSpanCount(Activity activity, boolean grid) {
        if (!grid) {
            return 1;
        }
        if (!ScreenUtils.isPad(activity)) {
            return 2;
        }
        return ScreenUtils.isLandscape(activity) ? 4 : 3;
    }

    public RecyclerView.LayoutManager createLayoutManager(Activity activity, boolean grid) {
        return grid ? new GridLayoutManager(activity, getSpanCount(activity, true)) : new LinearLayoutManager(activity);
    }
}
