package com.onegravity.rteditor.api.media;
public interface RTImage {}
