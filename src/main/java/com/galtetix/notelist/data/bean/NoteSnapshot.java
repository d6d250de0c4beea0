/*
 * Pairs a note id and its last-modified time, both final, with a category-lock flag that stays
 * writable.
 */
package com.galtetix.notelist.data.bean;

public class NoteSnapshot {
    public final long id;
    public final long lastModifiedTime;
    public boolean categoryLocked;

    public NoteSnapshot(long id, long lastModifiedTime, boolean categoryLocked) {
        this.id = id;
        this.lastModifiedTime = lastModifiedTime;
        this.categoryLocked = categoryLocked;
    }
}
