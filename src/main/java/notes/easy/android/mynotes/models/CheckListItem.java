package notes.easy.android.mynotes.models;

/**
 * One checklist line shown by CheckListView; line is the number of text lines it takes.
 */
public class CheckListItem {
    private final String text;
    private final boolean checked;
    private int line;

    public CheckListItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }
}
