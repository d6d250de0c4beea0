package textdata;

/**
 * The text a sticker shows and its colour.
 */
public interface TextSource {
    CharSequence getText();

    int getColor();
}
