package htmlsource;

/** HTML text handed to the rich text converter (the editor's RTHtml). */
public class HtmlSource {

    private final String html;

    public HtmlSource(String html) {
        this.html = html;
    }

    public String getText() {
        return html;
    }
}
