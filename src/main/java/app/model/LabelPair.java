/*
 * Holds a mutable title and subtitle pair; fields are public, so the getters and setters add no
 * checks or copying.
 */
package app.model;

public class LabelPair {
    public String title;
    public String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
