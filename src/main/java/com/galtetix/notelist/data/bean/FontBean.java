/*
 * Mutable description of one font choice: an id, fontName and showFontName, fontAvata and
 * fontAvataDark strings, an order number and three flags, each with a getter and setter. The
 * constructor fills every field except isDownload. That field stays false until setDownloaded is
 * called, so code that finds a font already downloaded must set it after building the bean.
 */
package com.galtetix.notelist.data.bean;

public class FontBean {
    private int fontId;
    private String fontName;
    private String showFontName;
    private String fontAvata;
    private String fontAvataDark;
    private int order;
    private boolean isVip;
    private boolean isLocal;
    /**
     * Read by isDownload() and written only by setDownloaded, never by the constructor.
     */
    private boolean isDownload;

    public FontBean(int fontId, String fontName, String showFontName, String fontAvata, String fontAvataDark, int order, boolean isVip, boolean isLocal) {
        this.fontId = fontId;
        this.fontName = fontName;
        this.showFontName = showFontName;
        this.fontAvata = fontAvata;
        this.fontAvataDark = fontAvataDark;
        this.order = order;
        this.isVip = isVip;
        this.isLocal = isLocal;
    }

    public String getFontAvata() {
        return fontAvata;
    }

    public String getFontAvataDark() {
        return fontAvataDark;
    }

    public int getFontId() {
        return fontId;
    }

    public String getFontName() {
        return fontName;
    }

    public int getOrder() {
        return order;
    }

    public String getShowFontName() {
        return showFontName;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * The only writer of isDownload. Its name is setDownloaded rather than setDownload, so search
     * for this name when tracing where the flag changes.
     */
    public void setDownloaded(boolean downloaded) {
        isDownload = downloaded;
    }

    public void setFontAvata(String fontAvata) {
        this.fontAvata = fontAvata;
    }

    public void setFontAvataDark(String fontAvataDark) {
        this.fontAvataDark = fontAvataDark;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setShowFontName(String showFontName) {
        this.showFontName = showFontName;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
