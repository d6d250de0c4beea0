package com.galtetix.notelist.data.bean;

/**
 * Account name and password sent by the sample login request.
 */
public class User {
    private String name;
    private String password;

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
