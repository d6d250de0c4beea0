package effect;

import effects.EditorEffects;
import effects.TextEffect;

/** The font size effect of the font panel (pixels); the same effect as EditorEffects.FONTSIZE. */
public final class FontTarget {
    public static final TextEffect<Integer, ?> TEXT = EditorEffects.FONTSIZE;

    private FontTarget() {
    }
}
