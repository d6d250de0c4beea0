/*
 * Room database view that reads only each note's id and its two sync timestamps from the notes
 * table, exposed as a SyncInfo.
 */
package com.galtetix.notelist.sync.bean;

import androidx.room.DatabaseView;

import com.pridelor.sync.http.entity.SyncInfo;

@DatabaseView(value = "SELECT id, syncLastModification, syncLastSync FROM notes")
public class NoteSyncSimple extends SyncInfo {
    public long id;
    public long syncLastModification;
    public long syncLastSync;
}
