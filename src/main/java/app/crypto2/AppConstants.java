/*
 * Gathers string constants for asset paths, folder names, brand names, colors, package-style
 * identifiers and labels; because it extends NoteConstants, anything implementing it also sees
 * every NoteConstants value unqualified.
 */
package app.crypto2;

/**
 * Application specific string constants.
 */
public interface AppConstants extends NoteConstants {
    // URI prefix for assets
    String ASSET_URI_PREFIX = "file:///android_asset/";
    
    String NOTES_FOLDER = "notes";
    String IMAGES_FOLDER = "images";

    // Manufacturer names (lowercase)
    String XIAOMI_BRAND = "xiaomi";
    /**
     * Equality on these strings is case-sensitive, so a brand value has to be lowercased before
     * comparing.
     */
    String REDMI_BRAND = "redmi";
    String POCO_BRAND = "poco";

    // Color strings
    String COLOR_TRANSPARENT = "#00000000";
    String COLOR_WHITE = "#ffffffff";

    // Identifiers
    String APP_PACKAGE = "com.example.note";
    String PINNED_PACKAGE = "com.example.note.pinned";
    String DAYOFF_PACKAGE = "com.example.note.dayoff";
    String REMINDERS_PACKAGE = "com.example.note.reminders";
    String BACKUPS_PACKAGE = "com.example.note.backups";
    String BILLING_PACKAGE = "com.example.note.billing";

    String NOTES_LABEL = "Notes";
    String PDF_LABEL = "PDF";
}
