package richspans;

/**
 * A span that carries the value of one text effect (the rich text editor's RTSpan): a Boolean
 * for on/off styles, an Integer for sizes and colors, a typeface holder for fonts.
 */
public interface StyledSpan<V> {

    V getValue();
}
