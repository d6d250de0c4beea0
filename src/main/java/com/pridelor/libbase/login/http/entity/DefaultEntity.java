package com.pridelor.libbase.login.http.entity;

/**
 * Data of a reply that carries nothing but its code and message.
 */
public class DefaultEntity {
    @Override
    public String toString() {
        return "DefaultEntity{}";
    }
}
