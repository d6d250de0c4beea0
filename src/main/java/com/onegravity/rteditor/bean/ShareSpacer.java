/*
 * Adds nothing, so its total height is just the margins plus height.
 */
package com.onegravity.rteditor.bean;

public class ShareSpacer extends ShareEntry {
}
