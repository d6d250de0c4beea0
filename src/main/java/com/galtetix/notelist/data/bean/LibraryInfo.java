package com.galtetix.notelist.data.bean;

/**
 * An open-source library shown in the app's credits, read from the library_json resource.
 */
public class LibraryInfo {
    private String title;

    public String getTitle() {
        return title;
    }
}
