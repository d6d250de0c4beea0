package editbg;

import com.galtetix.notelist.data.bean.NoteBgBean;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.EditBgModel;
import notes.easy.android.mynotes.models.ResNoteBgManager;

/**
 * The editor's note backgrounds as EditBgModel entries, one per background of the background
 * config, in its order.
 */
public class EditBgRepository {
    public static final List<EditBgModel> bgModels = new ArrayList<>();

    static {
        ResNoteBgManager manager = ResNoteBgManager.getInstance();
        for (NoteBgBean bean : manager.getAllNoteBg()) {
            int bgId = bean.getId();
            bgModels.add(new EditBgModel(manager.getStickyType(bgId), null, manager.getStickyColor(bgId), null, null,
                    null, null, null, null, null, null, bean.isVip(), false, false, bgId));
        }
    }
}
