package effect;

import effects.EditorEffects;
import effects.TextEffect;

/** The on/off styles of the font panel; the same effects as EditorEffects. */
public final class StyleEffect {
    public static final TextEffect<Boolean, ?> ITALIC = EditorEffects.ITALIC;
    public static final TextEffect<Boolean, ?> UNDERLINE = EditorEffects.UNDERLINE;
    public static final TextEffect<Boolean, ?> STRIKETHROUGH = EditorEffects.STRIKETHROUGH;

    private StyleEffect() {
    }
}
