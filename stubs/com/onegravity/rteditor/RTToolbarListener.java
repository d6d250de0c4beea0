/*
 * Replacement for the 1gravity android-rteditor RTToolbarListener (library not served): what a
 * toolbar reports - the editor listener's actions plus effects, links, pictures, clear, undo
 * and redo. The editor manager implements it.
 */
package com.onegravity.rteditor;

import effects.TextEffect;
import richspans.StyledSpan;

public interface RTToolbarListener extends RTEditorListener {

    <V, C extends StyledSpan<V>> void onEffectSelected(TextEffect<V, C> effect, V value);

    void onCreateLink();

    void onPickImage();

    void onCaptureImage();

    void onClearFormatting();

    void onUndo();

    void onRedo();
}
