package notes.easy.android.datamigrate.entity;

/**
 * Background option. Every field except the VIP flag is fixed by the constructor.
 */
public class EditBgModel {

    private String colorGradient;
    private String colorImg;
    private String colorImgBg;
    private String colorImgInside;
    private String colorSpecialImg;
    private String dialogSelectImg;
    private String gridImg;
    private String homeBgString;
    private boolean isNew = false;
    private boolean isVip = false;
    private boolean isWatchAd;
    private String pureString;
    private String reportString;
    private int type;

    /**
     * colorSpecialImg is the ninth parameter, between colorImgInside and dialogSelectImg, but it
     * is assigned last. The three flags come last, in the order vip, new, watch-ad, and they
     * override the field defaults.
     */
    public EditBgModel(int type2, String homeBgString2, String pureString2, String colorGradient2, String gridImg2, String colorImgBg2, String colorImg2, String colorImgInside2, String colorSpecialImg2, String dialogSelectImg2, String reportString2, boolean isVip2, boolean isNew2, boolean isWatchAd2) {
        this.type = type2;
        this.homeBgString = homeBgString2;
        this.pureString = pureString2;
        this.colorGradient = colorGradient2;
        this.gridImg = gridImg2;
        this.colorImgBg = colorImgBg2;
        this.colorImg = colorImg2;
        this.colorImgInside = colorImgInside2;
        this.dialogSelectImg = dialogSelectImg2;
        this.reportString = reportString2;
        this.isVip = isVip2;
        this.isNew = isNew2;
        this.isWatchAd = isWatchAd2;
        this.colorSpecialImg = colorSpecialImg2;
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
     * Only mutable property, so VIP status can be changed on an existing model.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }
}
