/*
 * Holds fourteen values passed to a single constructor: an int type, ten strings and three boolean
 * flags. Getters expose the type, the ten strings, isNew and isVip. Only the VIP flag can change
 * after construction, through setVip.
 */
package notes.easy.android.datamigrate.entity;

public class EditBgModel {

    private String colorGradient;
    private String colorImg;
    private String colorImgBg;
    private String colorImgInside;
    private String colorSpecialImg;
    private String dialogSelectImg;
    private String gridImg;
    private String homeBgString;
    /**
     * These false initialisers never survive construction, because the only constructor assigns
     * both fields.
     */
    private boolean isNew = false;
    private boolean isVip = false;
    private boolean isWatchAd;
    private String pureString;
    private String reportString;
    private int type;

    /**
     * Arguments are positional, so their order must match this signature rather than the field
     * order. Counting the string parameters, the eighth is colorSpecialImg, the ninth is
     * dialogSelectImg and the tenth is reportString.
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
        // colorSpecialImg is assigned last, but the result is the same as assigning it in
        // parameter order.
        this.colorSpecialImg = colorSpecialImg;
    }

    public String getColorGradient() {
        return this.colorGradient;
    }

    public String getColorImg() {
        return this.colorImg;
    }

    public String getColorImgBg() {
        return this.colorImgBg;
    }

    public String getColorImgInside() {
        return this.colorImgInside;
    }

    public String getColorSpecialImg() {
        return this.colorSpecialImg;
    }

    public String getDialogSelectImg() {
        return this.dialogSelectImg;
    }

    public String getGridImg() {
        return this.gridImg;
    }

    public String getHomeBgString() {
        return this.homeBgString;
    }

    public String getPureString() {
        return this.pureString;
    }

    public String getReportString() {
        return this.reportString;
    }

    public int getType() {
        return this.type;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public boolean isVip() {
        return this.isVip;
    }

    /**
     * setVip is the only mutator in the class, so VIP status is the one value that can be switched
     * after an instance is built.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }
}
