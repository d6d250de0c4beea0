// Stand-in for com.kunminx.player.bean.base.BaseArtistItem of kunminx player (not served): the
// artist type the app's Player interfaces are parameterised with.
package com.kunminx.player.bean.base;

public class BaseArtistItem {
}
