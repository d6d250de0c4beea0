package com.onegravity.colorpreference;

/** How a color swatch is drawn. */
public enum ColorShape {
    CIRCLE, SQUARE
}
