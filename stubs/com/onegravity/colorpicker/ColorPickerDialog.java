package com.onegravity.colorpicker;
public class ColorPickerDialog {}
