/*
 * Serializable value holder for a note's word count and its creation and modification times; it
 * has no logic beyond getters and setters.
 */
package notes.easy.android.datamigrate.entity;

import java.io.Serializable;

public class NoteInfoBean implements Serializable {
    private int wordCount = 0;
    private long modification = 0;
    private long create = 0;

    /**
     * The two times are passed as create, then modification, the reverse of the field order in
     * this class.
     */
    public NoteInfoBean(int wordCount, long create, long modification) {
        this.wordCount = wordCount;
        this.create = create;
        this.modification = modification;
    }

    public long getCreate() {
        return create;
    }

    public long getModification() {
        return modification;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    public void setModification(long modification) {
        this.modification = modification;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
