package com.onegravity.rteditor;
public class RTManager { public enum ToolbarVisibility {AUTOMATIC, SHOW, HIDE} public RTManager(com.onegravity.rteditor.api.RTApi a, android.os.Bundle b){} }
