package com.galtetix.notelist.ui.page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditNoteJobTest {
    @Test
    public void placeholder() {
    }
}
