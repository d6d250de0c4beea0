package com.galtetix.notelist.ui.widget.animation;

/**
 * View animations that anim.ViewAnimator plays.
 */
public enum Techniques {
    FadeOutLeft, FadeInRight
}
