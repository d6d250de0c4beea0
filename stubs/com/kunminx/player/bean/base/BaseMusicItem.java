// Stand-in for com.kunminx.player.bean.base.BaseMusicItem of kunminx player (not served): the
// track type the app's Player interfaces are parameterised with.
package com.kunminx.player.bean.base;

public class BaseMusicItem<A extends BaseArtistItem> {
}
