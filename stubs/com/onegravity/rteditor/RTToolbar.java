package com.onegravity.rteditor;
public interface RTToolbar {}
