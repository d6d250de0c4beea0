package com.onegravity.rteditor;
public interface RTToolbarListener extends OOu30078_2 {}
