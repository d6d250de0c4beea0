/*
 * Replacement for the 1gravity android-rteditor FontManager (library not served): the list of
 * fonts the editor offers. preLoadFonts fills it with the system font and every font file
 * shipped in the app's assets under font/ (the folder FontResManager loads local fonts from), its
 * preview the picture of the same name under fontimage/ (the folder FontAdapter draws them from).
 */
package com.onegravity.rteditor.fonts;

import android.content.Context;

import com.galtetix.notelist.data.bean.FontBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FontManager {

    /** The fonts in offer order; id 0 is the system font. */
    public static final List<FontBean> FONTS = new ArrayList<>();

    public static void preLoadFonts(Context context) {
        synchronized (FONTS) {
            if (!FONTS.isEmpty()) {
                return;
            }
            FONTS.add(new FontBean(0, "xitong", "系统默认", null, null, 0, false, true));
            String[] files;
            try {
                files = context.getAssets().list("font");
            } catch (IOException e) {
                files = null;
            }
            if (files == null) {
                return;
            }
            for (String file : files) {
                int id = FONTS.size();
                String preview = file.replace(".ttf", ".png");
                FONTS.add(new FontBean(id, file, file, preview, preview, id, false, true));
            }
        }
    }
}
