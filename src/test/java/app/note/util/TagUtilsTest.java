/*
 * Drives TagUtils' add, rename and remove against MMKV-backed storage. Each result is read back
 * through the cache's current-user tag string and split by TagUtils itself.
 */
package app.note.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.data.repository.SearchHistoryCache;

/** The tag list TagSettingActivity edits: adding keeps one copy of each tag in order, renaming keeps the place, removing drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagUtilsTest {
    @Before
    public void setUp() {
        // MMKV has to be initialized with this test's application before TagUtils or the cache
        // touch storage.
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void addRenameRemove() {
        TagUtils.addTag("work");
        TagUtils.addTag("home");
        // Adding an existing tag again must neither add a second copy nor move it, so the order
        // stays work, home.
        TagUtils.addTag("work");
        assertEquals(Arrays.asList("work", "home"), storedTags());

        TagUtils.renameTag("work", "office");
        assertEquals(Arrays.asList("office", "home"), storedTags());

        TagUtils.removeTag("office");
        assertEquals(Arrays.asList("home"), storedTags());
    }

    /**
     * Reads the persisted string rather than any in-memory list, so each assertion checks what was
     * stored.
     */
    private static List<String> storedTags() {
        return TagUtils.splitTags(SearchHistoryCache.getInstance().getCurrentUserTags());
    }
}
