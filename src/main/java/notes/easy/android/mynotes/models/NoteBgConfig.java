/*
 * Serializable config for note backgrounds: app codes, NoteBgBean entries, a new-release integer
 * list, NoteBgCategory groups and a version number. The list getters never return null, because a
 * missing list comes back as a fresh empty ArrayList, so callers can loop without checking.
 */
package notes.easy.android.mynotes.models;

import com.galtetix.notelist.data.bean.NoteBgBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoteBgConfig implements Serializable {
    private List<Integer> appCode;
    private List<NoteBgBean> bgList;
    private List<Integer> newReleaseList;
    private List<NoteBgCategory> showList;

    private int version;

    public List<Integer> getAppCode() {
        // The empty fallback list is made anew on each call and never stored, so adding to it
        // leaves the config unchanged; only the setter stores a list.
        return appCode==null?new ArrayList<>():appCode;
    }

    public List<NoteBgBean> getBgList() {
        return bgList==null? new ArrayList<>():bgList;
    }

    public List<Integer> getNewReleaseList() {
        return newReleaseList==null?new ArrayList<>():newReleaseList;
    }

    public List<NoteBgCategory> getShowList() {
        return showList==null?new ArrayList<>():showList;
    }

    public int getVersion() {
        return version;
    }

    public void setAppCode(List<Integer> appCode) {
        this.appCode = appCode;
    }

    public void setBgList(List<NoteBgBean> bgList) {
        this.bgList = bgList;
    }

    public void setNewReleaseList(List<Integer> newReleaseList) {
        this.newReleaseList = newReleaseList;
    }

    public void setShowList(List<NoteBgCategory> showList) {
        this.showList = showList;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
