/*
 * Holds the description of one selectable background: an int type, several strings (pure,
 * gradient, grid, colour images, special image, dialog selection image, report string and home
 * background), three flags for vip, new and ad-watch status, and a numeric bgId. An instance is
 * built through one of two constructors and is then read or changed through plain getters and
 * setters. No method checks, converts or derives any value, so whatever a caller stores is exactly
 * what later callers read back. The two constructors differ only in whether bgId is supplied.
 */
package notes.easy.android.mynotes.models;

public class EditBgModel {
    /**
     * Stored exactly as given; no method restricts it to a range.
     */
    private int type;
    private String pureString;
    private String colorGradient;
    private String gridImg;
    private String colorImgBg;
    private String colorImg;
    private String colorImgInside;
    private String colorSpecialImg;
    private String dialogSelectImg;
    private String reportString;
    private String homeBgString;
    private boolean isVip;
    private boolean isNew;
    private boolean isWatchAd;
    /**
     * Keeps Java's default of 0 when the fourteen-argument constructor is used, until setBgId
     * changes it.
     */
    private int bgId;

    public int getBgId() {
        return bgId;
    }

    public String getColorGradient() {
        return colorGradient;
    }

    /**
     * Assigns every field except bgId, which stays 0. Arguments are stored unchanged, so a null
     * string passes straight through to its getter and to toString.
     */
    public EditBgModel(int type, String homeBgString, String pureString, String colorGradient, String gridImg, String colorImgBg, String colorImg, String colorImgInside, String colorSpecialImg, String dialogSelectImg, String reportString, boolean isVip, boolean isNew, boolean isWatchAd) {

        this.type = type;
        this.homeBgString = homeBgString;
        this.pureString = pureString;
        this.colorGradient = colorGradient;
        this.gridImg = gridImg;
        this.colorImgBg = colorImgBg;
        this.colorImg = colorImg;
        this.colorImgInside = colorImgInside;
        this.dialogSelectImg = dialogSelectImg;
        this.reportString = reportString;
        this.isVip = isVip;
        this.isNew = isNew;
        this.isWatchAd = isWatchAd;
        this.colorSpecialImg = colorSpecialImg;
    }

    /**
     * Takes the same parameters in the same order as the other constructor, with bgId added at the
     * end. A caller can therefore switch between the two constructors by adding or dropping only
     * the last argument.
     */
    public EditBgModel(int type, String homeBgString, String pureString, String colorGradient, String gridImg, String colorImgBg, String colorImg, String colorImgInside, String colorSpecialImg, String dialogSelectImg, String reportString, boolean isVip, boolean isNew, boolean isWatchAd, int bgId) {
        this.type = type;
        this.homeBgString = homeBgString;
        this.pureString = pureString;
        this.colorGradient = colorGradient;
        this.gridImg = gridImg;
        this.colorImgBg = colorImgBg;
        this.colorImg = colorImg;
        this.colorImgInside = colorImgInside;
        this.dialogSelectImg = dialogSelectImg;
        this.reportString = reportString;
        this.isVip = isVip;
        this.isNew = isNew;
        this.isWatchAd = isWatchAd;
        this.colorSpecialImg = colorSpecialImg;
        this.bgId = bgId;
    }

    public String getColorImg() {
        return colorImg;
    }

    public String getColorImgBg() {
        return colorImgBg;
    }

    public String getColorImgInside() {
        return colorImgInside;
    }

    public String getColorSpecialImg() {
        return colorSpecialImg;
    }

    public String getDialogSelectImg() {
        return dialogSelectImg;
    }

    public String getGridImg() {
        return gridImg;
    }

    public String getHomeBgString() {
        return homeBgString;
    }

    public String getPureString() {
        return pureString;
    }

    public String getReportString() {
        return reportString;
    }

    public int getType() {
        return type;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isVip() {
        return isVip;
    }

    public boolean isWatchAd() {
        return isWatchAd;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public void setColorGradient(String colorGradient) {
        this.colorGradient = colorGradient;
    }

    public void setColorImg(String colorImg) {
        this.colorImg = colorImg;
    }

    public void setColorImgBg(String colorImgBg) {
        this.colorImgBg = colorImgBg;
    }

    public void setColorImgInside(String colorImgInside) {
        this.colorImgInside = colorImgInside;
    }

    public void setColorSpecialImg(String colorSpecialImg) {
        this.colorSpecialImg = colorSpecialImg;
    }

    public void setDialogSelectImg(String dialogSelectImg) {
        this.dialogSelectImg = dialogSelectImg;
    }

    public void setGridImg(String gridImg) {
        this.gridImg = gridImg;
    }

    public void setHomeBgString(String homeBgString) {
        this.homeBgString = homeBgString;
    }

    /**
     * These boolean setters drop the "is" prefix: setNew writes isNew, setVip writes isVip, and
     * setWatchAd writes isWatchAd.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPureString(String pureString) {
        this.pureString = pureString;
    }

    public void setReportString(String reportString) {
        this.reportString = reportString;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setWatchAd(boolean watchAd) {
        isWatchAd = watchAd;
    }

    /**
     * A null string field prints as 'null' inside the quotes, because string concatenation turns
     * null into "null". The output does not include bgId.
     */
    @Override
    public String toString() {
        return "EditBgModel{" +
                "type=" + type +
                ", pureString='" + pureString + '\'' +
                ", colorGradient='" + colorGradient + '\'' +
                ", gridImg='" + gridImg + '\'' +
                ", colorImgBg='" + colorImgBg + '\'' +
                ", colorImg='" + colorImg + '\'' +
                ", colorImgInside='" + colorImgInside + '\'' +
                ", colorSpecialImg='" + colorSpecialImg + '\'' +
                ", dialogSelectImg='" + dialogSelectImg + '\'' +
                ", reportString='" + reportString + '\'' +
                ", homeBgString='" + homeBgString + '\'' +
                ", isVip=" + isVip +
                ", isNew=" + isNew +
                ", isWatchAd=" + isWatchAd +
                '}';
    }
}
