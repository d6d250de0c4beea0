package com.galtetix.notelist.data.config;

import android.os.Environment;

import com.kunminx.architecture.utils.Utils;
import com.galtetix.notelist.R;

public class Const {

    /**
     * Android 保存图片位置
     */
    public static final String PICTURES_PATH = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

    public static final String ARTICLE_NAVIGATION = Utils.getApp().getString(R.string.article_navigation);

    // The default search has no keyword: it lists every note.
    public static final String DEFAULT_KEYWORD = "";

    // The drawer's message to the home screen (HomeMessage code): leave selection mode.
    public static final int DRAWER_ACTION = 4;

    public static final String GITHUB_PROJECT = Utils.getApp().getString(R.string.github_project);
}
