/*
 * Immutable record of one theme, filled once by the constructor; callers read back the theme id,
 * the colour value and the preview drawable id through the getters.
 */
package notes.easy.android.mynotes.models;

/**
 * One app theme: its id, colour resource, shown name, flag and preview drawable.
 */
public class ThemeColorBean {
    private final int themeId;
    private final int color;
    private final String name;
    private final boolean free;
    private final int previewId;

    public ThemeColorBean(int themeId, int color, String name, boolean free, int previewId) {
        this.themeId = themeId;
        this.color = color;
        this.name = name;
        this.free = free;
        this.previewId = previewId;
    }

    public int getThemeId() {
        return themeId;
    }

    public int getColor() {
        return color;
    }

    public int getPreviewId() {
        return previewId;
    }
}
