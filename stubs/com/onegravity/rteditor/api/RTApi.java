package com.onegravity.rteditor.api;
public class RTApi { public RTApi(android.content.Context c, RTProxyImpl p, RTMediaFactoryImpl m){} }
