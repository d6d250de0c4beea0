package com.onegravity.rteditor.api;
public class RTProxyImpl { public RTProxyImpl(android.app.Activity a){} }
