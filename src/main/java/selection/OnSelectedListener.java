package selection;

import android.net.Uri;

import java.util.List;

/**
 * Told the picked items each time the picker's selection changes.
 */
public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
