/*
 * Plain holder for four note counts: all, favorite, star and trash.
 */
package com.galtetix.notelist.data.bean;

public class NoteCountInfo {
    public int all;
    public int favorite;
    public int star;
    public int trash;
}
