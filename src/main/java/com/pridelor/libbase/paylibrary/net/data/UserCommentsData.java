package com.pridelor.libbase.paylibrary.net.data;

/**
 * One user comment shown on the pay page: the user's name, the text and the avatar URL.
 */
public class UserCommentsData {
    private String name;
    private String content;
    private String images;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    @Override
    public String toString() {
        return "UserCommentsData{name='" + name + "', content='" + content + "'}";
    }
}
