package effect;

import effects.EditorEffects;
import effects.TextEffect;

/** The font color effect of the font panel; the same effect as EditorEffects.FONTCOLOR. */
public final class EditorEffect {
    public static final TextEffect<Integer, ?> FONT_COLOR = EditorEffects.FONTCOLOR;

    private EditorEffect() {
    }
}
