package com.onegravity.rteditor;
public interface OOu30078_2 {}
