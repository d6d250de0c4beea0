/*
 * Models one entry of the background config as a Serializable tree: the top bean holds flags,
 * paths and optional parts (Background, Frame, Line, Custom, and arrays of pad and phone
 * decorations), each a plain holder with getters. custom builds the bean for a user's picture, and
 * copy makes a second top object that shares those parts. getImageNames gathers the file names
 * that isImagesReady then checks against ResNoteBgManager's folder. Only id has a setter, so the
 * other values come from deserialisation, the constructors or custom.
 */
package com.galtetix.notelist.data.bean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.ResNoteBgManager;

/**
 * A note background as listed in the background config: a base image or colour gradient, ruled
 * lines, decoration images for pads and phones, an editor frame colour, or the user's own picture
 * (id 10). Image names are files in ResNoteBgManager's background folder.
 */
public class NoteBgBean implements Serializable {
    private int id;
    private boolean vip;
    private boolean darkBg;
    private String thumbnail;
    private String bgPath;
    private Background bg;
    private Frame frame;
    private Line line;
    private Custom custom;
    private PadImages[] padImages;
    private PhoneImages[] phoneImages;

    public NoteBgBean() {
    }

    /**
     * Sets only id, darkBg and bg; every other field stays null, false or zero until assigned.
     */
    public NoteBgBean(int id, boolean darkBg, Background bg) {
        this.id = id;
        this.darkBg = darkBg;
        this.bg = bg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isDarkBg() {
        return darkBg;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getBgPath() {
        return bgPath;
    }

    public Background getBg() {
        return bg;
    }

    public Frame getFrame() {
        return frame;
    }

    public Line getLine() {
        return line;
    }

    public Custom getCustom() {
        return custom;
    }

    public PadImages[] getPadImages() {
        return padImages;
    }

    public PhoneImages[] getPhoneImages() {
        return phoneImages;
    }

    /**
     * The user's own picture as background.
     */
    public static NoteBgBean custom(String path) {
        // bgPath and custom.customBg get the same path, so code reading either finds the picture;
        // bg and both image arrays stay null, so getImageNames returns an empty list for this
        // bean.
        NoteBgBean bean = new NoteBgBean();
        bean.id = 10;
        bean.bgPath = path;
        bean.custom = new Custom();
        bean.custom.customBg = path;
        return bean;
    }

    /**
     * A shallow copy: the parts are shared with this bean.
     */
    public NoteBgBean copy() {
        // Shares bg, frame, line, custom and the two arrays, so changing a part or an array
        // element through the copy changes this bean too; only reassigning a field of the copy, as
        // setId does, stays separate.
        NoteBgBean copy = new NoteBgBean(id, darkBg, bg);
        copy.vip = vip;
        copy.thumbnail = thumbnail;
        copy.bgPath = bgPath;
        copy.frame = frame;
        copy.line = line;
        copy.custom = custom;
        copy.padImages = padImages;
        copy.phoneImages = phoneImages;
        return copy;
    }

    /**
     * Names of the image files this background draws, thumbnail excluded.
     */
    public List<String> getImageNames() {
        List<String> names = new ArrayList<>();
        // A null bg, or a null or empty bgName, names no base image file, so nothing is added for
        // it.
        if (bg != null && bg.bgName != null && !bg.bgName.isEmpty()) {
            names.add(bg.bgName);
        }
        if (padImages != null) {
            // Entries are added in array order with duplicates kept: bg "a", pad ["b"], phone
            // ["c", "c"] gives [a, b, c, c].
            for (PadImages image : padImages) {
                names.add(image.imageName);
            }
        }
        if (phoneImages != null) {
            for (PhoneImages image : phoneImages) {
                names.add(image.imageName);
            }
        }
        return names;
    }

    /**
     * True when every image file of this background is in the background folder.
     */
    public boolean isImagesReady() {
        // Stops at the first missing file; an empty name list returns true, so the custom bean
        // counts as ready.
        for (String name : getImageNames()) {
            if (!new File(ResNoteBgManager.getBgDir(), name).exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Base layer: bgName names an image file, while gradientColors and orientation describe
     * colours; the array constructor sets only gradientColors.
     */
    public static class Background implements Serializable {
        private String bgName;
        // "clamp" stretches the image, "repeat" tiles it.
        private String bgType;
        private String[] gradientColors;
        private String orientation;

        public Background() {
        }

        public Background(String[] gradientColors) {
            this.gradientColors = gradientColors;
        }

        public String getBgName() {
            return bgName;
        }

        public String getBgType() {
            return bgType;
        }

        public String[] getGradientColors() {
            return gradientColors;
        }

        public String getOrientation() {
            return orientation;
        }
    }

    public static class Frame implements Serializable {
        private String editBgColor;

        public String getEditBgColor() {
            return editBgColor;
        }
    }

    /**
     * Settings of the ruled pattern, taken as given; nothing here checks ranges, and unset floats
     * read as 0.
     */
    public static class Line implements Serializable {
        // "line", "grid" or "point".
        private String lineStyle;
        // "dash" for dashed lines.
        private String lineType;
        private String lineColor;
        private float lineSpacing;
        private float lineWidth;
        private float listLineWidth;
        private float lineLength;
        private float lineGap;
        private boolean followEdit;

        public String getLineStyle() {
            return lineStyle;
        }

        public String getLineType() {
            return lineType;
        }

        public String getLineColor() {
            return lineColor;
        }

        public float getLineSpacing() {
            return lineSpacing;
        }

        public float getLineWidth() {
            return lineWidth;
        }

        public float getListLineWidth() {
            return listLineWidth;
        }

        public float getLineLength() {
            return lineLength;
        }

        public float getLineGap() {
            return lineGap;
        }

        public boolean isFollowEdit() {
            return followEdit;
        }
    }

    /**
     * custom() fills this with the same path it stores in bgPath.
     */
    public static class Custom implements Serializable {
        private String customBg;

        public String getCustomBg() {
            return customBg;
        }
    }

    /**
     * Decoration for pads, with separate size ratios for portrait and landscape; unset ratios read
     * as 0 and isFloat as false.
     */
    public static class PadImages implements Serializable {
        private String imageName;
        // topLeft, topCenter, topRight, bottomLeft, bottomCenter or bottomRight.
        private String imagePosition;
        private float imagePortraitRatio;
        private float imageLandscapeRatio;
        private boolean isFloat;

        public String getImageName() {
            return imageName;
        }

        public String getImagePosition() {
            return imagePosition;
        }

        public float getImagePortraitRatio() {
            return imagePortraitRatio;
        }

        public float getImageLandscapeRatio() {
            return imageLandscapeRatio;
        }

        public boolean isFloat() {
            return isFloat;
        }
    }

    /**
     * Unlike PadImages, a phone decoration has one width ratio and no landscape counterpart.
     */
    public static class PhoneImages implements Serializable {
        private String imageName;
        private String imagePosition;
        private float imageWidthRatio;
        private boolean isFloat;

        public String getImageName() {
            return imageName;
        }

        public String getImagePosition() {
            return imagePosition;
        }

        public float getImageWidthRatio() {
            return imageWidthRatio;
        }

        public boolean isFloat() {
            return isFloat;
        }
    }
}
