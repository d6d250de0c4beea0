package callback;

import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.NoteBgBean;

/**
 * Listener of the note background dialog and its pages. Every callback has an empty default; the
 * ones the dialog calls pass on to the ones the screens implement under their own names.
 */
public interface AddCategoryInterface {

    /** A background was picked on a page. */
    default void onNoteBgSelected(NoteBgBean bg, int pageIndex) {
        onColorSelected(bg, pageIndex);
    }

    /** The dialog's OK button. */
    default void onConfirm() {
        onOkClick();
        onOkClicked();
    }

    default void onDialogDismissed() {
        onDismiss();
        onSelectBgDialogDismiss();
    }

    default void onDialogDestroyed() {
        onAbortColor();
    }

    /** The "custom picture" item of a page. */
    default void onAddClick() {
        onChooseCustomPic();
        onCustomBgClick();
    }

    default void onColorSelected(NoteBgBean bg, int selectIndex) {
    }

    default void onOkClick() {
    }

    default void onOkClicked() {
    }

    default void onDismiss() {
    }

    default void onSelectBgDialogDismiss() {
    }

    default void onAbortColor() {
    }

    default void onChooseCustomPic() {
    }

    default void onCustomBgClick() {
    }

    default void onChoosePicSource(int type) {
    }

    default void onVipCheck() {
    }

    default void onCategoryAdded(Category category) {
    }

    default void onNewCategoryAdded(Category category) {
    }

    default void onCategoryManageClick() {
    }

    default void onSortSelected(int action) {
    }
}
