package effects;

/** The list effects, as the editor listener names them. */
public final class TextEffects {
    public static final TextEffect<Boolean, ?> BULLET = EditorEffects.BULLET;
    public static final TextEffect<Boolean, ?> NUMBER = EditorEffects.NUMBER;

    private TextEffects() {
    }
}
