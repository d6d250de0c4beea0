package com.pridelor.libbase.http.entity;

/**
 * Request tag marking a request whose parameters are already encrypted.
 */
public class EncryptDoneTag {
}
