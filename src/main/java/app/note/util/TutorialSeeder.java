/*
 * Builds the built-in tutorial note from a bundled JSON template and puts its images where that
 * note can find them. createTutorialNote first rewrites the package segment of the template's
 * image paths with getTutorialNoteJson, then parses the result with Gson into a Note. It then
 * overrides the note's id and creation time and copies the bundled tutorial files from assets into
 * the app's external files directory. TUTORIAL_ID is shared between the note it builds and
 * isTutorialNoteId, so callers can recognise that note later.
 */
package app.note.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.galtetix.notelist.data.bean.Note;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 教程笔记种子数据
 */
public class TutorialSeeder {

    /**
     * Fixed id given to every tutorial note built here; it equals the "id" value in the template,
     * and createTutorialNote sets it again after parsing.
     */
    public static final long TUTORIAL_ID = 1234567890L;

    /**
     * True only for the exact tutorial id, so any other note id, including 0, returns false.
     */
    public static boolean isTutorialNoteId(long noteId) {
        return noteId == TUTORIAL_ID;
    }

    /**
     * 创建教程笔记实体
     */
    public static Note createTutorialNote(Context context) {
        // The template is taken with its package segment already replaced, so the parsed image
        // paths point at this app's own data directory.
        String json = getTutorialNoteJson(context);
        Note note = new Gson().fromJson(json, Note.class);
        // Only id and createdTime are replaced after parsing; every other field, such as
        // pinnedTime, showDate and isPinned, keeps the template's fixed value.
        note.id = TUTORIAL_ID;
        // The template's own createdTime is discarded, so each call stamps the note with the
        // moment it was built.
        note.createdTime = System.currentTimeMillis();
        // 拷贝教程图片到 external files 目录
        copyTutorialAssets(context);
        // The note is returned even when copying fails, because copyTutorialAssets catches and
        // prints its own errors instead of throwing.
        return note;
    }

    /**
     * 将 assets/tutorial/ 下的文件拷贝到 external files 目录（已存在的跳过）
     */
    public static void copyTutorialAssets(Context context) {
        AssetManager am = context.getAssets();
        try {
            // list returns the names of the entries directly inside the tutorial asset folder,
            // without their folder prefix, which is why the folder is prepended again when each
            // one is opened.
            String[] assets = am.list("tutorial");
            // With no tutorial assets there is nothing to copy, so the method returns before
            // touching external storage.
            if (assets == null || assets.length == 0) return;
            File ef = context.getExternalFilesDir(null);
            // getExternalFilesDir can return null when shared storage is not available; the copy
            // is skipped in that case rather than written elsewhere.
            if (ef == null) return;
            for (String fileName : assets) {
                File target = new File(ef, fileName);
                // An existing target is never overwritten, so repeated calls are cheap. A file
                // already present under that name is kept even if its content differs from the
                // asset.
                if (target.exists()) continue;
                // The copy is written under the asset name plus ".tmp", for example a.webp becomes
                // a.webp.tmp. A leftover temp file from an earlier run is simply overwritten by
                // the new stream.
                File tmp = new File(ef, fileName + ".tmp");
                try (InputStream is = am.open("tutorial/" + fileName);
                     FileOutputStream fos = new FileOutputStream(tmp)) {
                    // Bytes are moved in 4096-byte chunks. Only the first len bytes of each read
                    // are written, so a short last read does not add stale bytes from the previous
                    // chunk.
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    // The output is flushed here and closed before the input when the block ends.
                    fos.flush();
                } catch (Exception e) {
                    // The partial temp file is removed so that no incomplete copy is left behind
                    // in the files directory.
                    tmp.delete();
                    // Rethrowing hands the error to the outer catch, which stops the loop. Assets
                    // after the failing one are not copied on this call, but a later call retries
                    // them because their targets still do not exist.
                    throw e;
                }
                // The file appears under the target name only once it is complete.
                tmp.renameTo(target);
            }
        } catch (Exception e) {
            // All failures, whether listing, opening or writing, end here and are only printed, so
            // callers never see an exception from this method.
            e.printStackTrace();
        }
    }

    // ========== 完整教程笔记 JSON ==========

    public static final String TUTORIAL_NOTE_JSON = "{"
            + "\"alarmBeans\":[],"
            + "\"assignDateTime\":0,"
            + "\"bgId\":50008,"
            + "\"bgPath\":\"cloud_bg\","
            + "\"categoryDefaultSort\":0,"
            + "\"categoryId\":0,"
            + "\"categoryPinnedSort\":0,"
            + "\"content\":\"[{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"<font style\\u003d\\\\\\\"font-size:18px\\\\\\\">便签笔记是一款简洁精美的记事应用，支持日记、记事、待办、清单等多种记录方式，操作简单、界面清爽，帮您轻松捕捉日常、留存美好与灵感。<\\\\/font><br\\\\/>\\\\n<br\\\\/>\\\\n<b><font style\\u003d\\\\\\\"font-size:22px\\\\\\\">新版功能🚀：<\\\\/font><\\\\/b><br\\\\/>\\\\n<br\\\\/>\\\\n<font style\\u003d\\\\\\\"font-size:20px\\\\\\\"><b>一、主题风格<\\\\/b><\\\\/font><br\\\\/>\\\\n<font style\\u003d\\\\\\\"font-size:18px\\\\\\\">新版本支持三种主题切换，在笔记首页右上角「更多」→「主题」即可设置，后续会持续新增更多主题，敬请期待。<\\\\/font>\\\"},"
            + "{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial01.webp\\\"},"
            + "{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"<br\\\\/>\\\\n<b><font style\\u003d\\\\\\\"font-size:20px\\\\\\\">二、笔记排序<\\\\/font><\\\\/b><br\\\\/>\\\\n列表中<font style\\u003d\\\\\\\"font-size:18px\\\\\\\">「长按笔记」<\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">即可进入<\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">「批量操作」<\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">模式，支持笔记自由拖拽排序，<\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">支持按创建时间、修改时间、名称等排序<\\\\/font>\\\"},"
            + "{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial02.webp\\\"},"
            + "{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"<br\\\\/>\\\\n<b><font style\\u003d\\\\\\\"font-size:20px\\\\\\\">三、文字排版<br\\\\/>\\\\n<\\\\/font><\\\\/b><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">支持加粗、<\\\\/font><i><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">斜体<\\\\/font><\\\\/i><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">、<\\\\/font><u><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">下划线<\\\\/font><\\\\/u><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">、<\\\\/font><strike><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">删除线<\\\\/font><\\\\/strike><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">、字号、<\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\"><font style\\u003d\\\\\\\"color:#0266D6\\\\\\\">字色<\\\\/font><\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">、<\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\"><font style\\u003d\\\\\\\"background-color:#7A88FFEC\\\\\\\">强调色<\\\\/font><\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">、<\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\"><font face\\u003d\\\\\\\"Mengshen-Handwritten.ttf\\\\\\\">字体选择 <\\\\/font><\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">等功能。<\\\\/font>\\\"},"
            + "{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial03.webp\\\"},"
            + "{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"<br\\\\/>\\\\n<b><font style\\u003d\\\\\\\"font-size:20px\\\\\\\">四、笔记背景<br\\\\/>\\\\n<\\\\/font><\\\\/b><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">300+笔记背景，总有您喜欢的<\\\\/font>\\\"},"
            + "{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial04.webp\\\"},"
            + "{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"<br\\\\/>\\\\n<font style\\u003d\\\\\\\"font-size:20px\\\\\\\"><b>五、笔记支持图片、录音<br\\\\/>\\\\n<\\\\/b><\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">支持笔记内的图片以大图、中图、小图的方式显示；<\\\\/font>\\\"},"
            + "{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial05.webp\\\"},"
            + "{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"<br\\\\/>\\\\n<font style\\u003d\\\\\\\"font-size:20px\\\\\\\"><b>六、图片、PDF分享导出<br\\\\/>\\\\n<\\\\/b><\\\\/font>\\\"},"
            + "{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial06.webp\\\"},"
            + "{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"<br\\\\/>\\\\n<font style\\u003d\\\\\\\"font-size:20px\\\\\\\"><b>七、丰富表情包<\\\\/b><\\\\/font>\\\"},"
            + "{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial07.webp\\\"},"
            + "{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"<br\\\\/>\\\\n<font style\\u003d\\\\\\\"font-size:20px\\\\\\\"><b>八<\\\\/b><\\\\/font><font style\\u003d\\\\\\\"font-size:20px\\\\\\\"><b>、自定义工具栏<\\\\/b><\\\\/font><br\\\\/>\\\\n您<font style\\u003d\\\\\\\"font-size:18px\\\\\\\">可以在<\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">「我的」<\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">→ <\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">「设置」<\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">→ <\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">「偏好设置」<\\\\/font><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">里，按需调整笔记默认字号、字体、图片展示大小，并自定义编辑工具栏。<\\\\/font>\\\"},"
            + "{\\\"type\\\":\\\"image\\\",\\\"insert\\\":\\\"\\\\/storage\\\\/emulated\\\\/0\\\\/Android\\\\/data\\\\/notepad.bianqian.biji\\\\/files\\\\/note_tutorial08.webp\\\"},"
            + "{\\\"type\\\":\\\"text\\\",\\\"insert\\\":\\\"<br\\\\/>\\\\n<font style\\u003d\\\\\\\"font-size:18px\\\\\\\">更多实用功能等您探索，我们将持续优化迭代，为您带来更流畅的使用体验。<br\\\\/>\\\\n<\\\\/font><br\\\\/>\\\\n<font style\\u003d\\\\\\\"font-size:18px\\\\\\\">如有任何宝贵建议，欢迎通过 APP 内「意见反馈」告诉我们。感谢您的支持，祝您使用愉快！😘<br\\\\/>\\\\n<\\\\/font><br\\\\/>\\\\n<br\\\\/>\\\\n<font style\\u003d\\\\\\\"background-color:#7AFEE05C\\\\\\\"><b><font style\\u003d\\\\\\\"font-size:18px\\\\\\\">便签笔记团队<br\\\\/>\\\\n<\\\\/font><\\\\/b><\\\\/font><br\\\\/>\\\\n<br\\\\/>\\\\n\\\"}]\","
            + "\"createdTime\":1773387822316,"
            + "\"defaultSort\":0,"
            + "\"deletedTime\":0,"
            + "\"favoriteDefaultSort\":0,"
            + "\"favoritePinnedSort\":0,"
            + "\"fontColor\":0,"
            + "\"fontSize\":0,"
            + "\"id\":1234567890,"
            + "\"imageMode\":1,"
            + "\"isChecked\":false,"
            + "\"isDark\":false,"
            + "\"isDeleted\":0,"
            + "\"isFavorite\":false,"
            + "\"isPinned\":true,"
            + "\"isRichText\":true,"
            + "\"isStar\":false,"
            + "\"locked\":false,"
            + "\"noteParseBean\":{\"hasAttach\":false,\"hasAudio\":false,\"images\":["
            + "\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial01.webp\","
            + "\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial02.webp\","
            + "\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial03.webp\","
            + "\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial04.webp\","
            + "\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial05.webp\","
            + "\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial06.webp\","
            + "\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial07.webp\","
            + "\"/storage/emulated/0/Android/data/notepad.bianqian.biji/files/note_tutorial08.webp\""
            + "],\"isCategoryLock\":false},"
            + "\"pattern\":\"\","
            + "\"pinnedSort\":0,"
            + "\"pinnedTime\":1773396121080,"
            + "\"showDate\":1773645457897,"
            + "\"starDefaultSort\":0,"
            + "\"starPinnedSort\":0,"
            + "\"status\":0,"
            + "\"stickyColor\":\"grid_bg_img_paper_bg02\","
            + "\"stickyType\":9,"
            + "\"tags\":[],"
            + "\"title\":\"<font style\\u003d\\\"font-size:22px\\\"><b>便签笔记介绍</b></font>\","
            + "\"userId\":\"\","
            + "\"dataVersion\":2,"
            + "\"deleted\":false,"
            + "\"syncLastModification\":1773645457897,"
            + "\"syncLastSync\":0"
            + "}";

    /**
     * Replaces every occurrence of the fixed package segment with the running app's package name.
     * Because that segment contains no slashes, it matches both the escaped paths inside the
     * content string and the plain paths in noteParseBean.images. For example, with package name
     * com.example.app, each image path becomes
     * /storage/emulated/0/Android/data/com.example.app/files/note_tutorialNN.webp, named like the
     * files copyTutorialAssets writes.
     */
    public static String getTutorialNoteJson(Context context) {
        // 将图片路径中的包名替换为当前包名
        return TUTORIAL_NOTE_JSON.replace("notepad.bianqian.biji", context.getPackageName());
    }
}
