package notes.easy.android.mynotes.models;

/**
 * A checklist entry as reported to CheckListEventListener; callers use it only as a reference.
 */
public class CheckListViewItem {
}
