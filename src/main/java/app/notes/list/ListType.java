package app.notes.list;

import effects.EditorEffects;
import effects.TextEffect;

/** The list effects of the function bar; the same effects as EditorEffects.BULLET and NUMBER. */
public final class ListType {
    public static final TextEffect<Boolean, ?> BULLET = EditorEffects.BULLET;
    public static final TextEffect<Boolean, ?> NUMBER = EditorEffects.NUMBER;

    private ListType() {
    }
}
