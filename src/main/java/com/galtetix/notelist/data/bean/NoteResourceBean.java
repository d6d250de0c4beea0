/*
 * Describes one resource of a note: id, type string, name, file, height, width, size, length and
 * an isDraw value. Fields are public and also have plain getters and setters, so callers may read
 * or write either way with the same effect.
 */
package com.galtetix.notelist.data.bean;

import java.io.File;

public class NoteResourceBean {
    public long id;
    public String resourceType;
    public String name;
    public File file;
    /**
     * Height, width, size and length start at 0 until set.
     */
    public int height=0;
    public int width=0;
    public long size = 0;
    public int length=0;
    /**
     * Kept as an int; no value gets a special meaning here.
     */
    public int isDraw;

    /**
     * Returns null when no file was set.
     */
    public File getFile() {
        return file;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public int getIsDraw() {
        return isDraw;
    }

    public int getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String getResourceType() {
        return resourceType;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDraw(int isDraw) {
        this.isDraw = isDraw;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
