package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galtetix.notelist.data.bean.NoteBgBean;

import notes.easy.android.mynotes.models.ResNoteBgManager;

/**
 * Shows a note background: the user's own picture, the background's image file, or its colours.
 */
public class NoteBgEditView extends View {

    public NoteBgEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A background whose picture or image file is not on the device yet falls back to its colours,
     * and to none when it has no colours.
     */
    public void setNoteBg(NoteBgBean bean) {
        Drawable drawable = null;
        if (bean.getCustom() != null && !TextUtils.isEmpty(bean.getCustom().getCustomBg())) {
            drawable = Drawable.createFromPath(bean.getCustom().getCustomBg());
        } else if (bean.getBg() != null && !TextUtils.isEmpty(bean.getBg().getBgName())) {
            drawable = ResNoteBgManager.getDrawableFromFile(bean.getBg().getBgName());
        }
        if (drawable == null && bean.getBg() != null && bean.getBg().getGradientColors() != null
                && bean.getBg().getGradientColors().length > 0) {
            drawable = ResNoteBgManager.getGradientDrawable(bean.getBg().getGradientColors(), bean.getBg().getOrientation());
        }
        setBackground(drawable);
    }
}
