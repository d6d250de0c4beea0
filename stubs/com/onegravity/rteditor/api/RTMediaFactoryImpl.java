package com.onegravity.rteditor.api;
public class RTMediaFactoryImpl { public RTMediaFactoryImpl(android.content.Context c, boolean b){} }
