/*
 * Callback contract for reacting when the delete key is pressed.
 */
package notes.easy.android.mynotes.models.views;

public interface EditTextEventListener {
    /**
     * 删除键按下 回调该方法
     */
     void onDeletePressed();
}
