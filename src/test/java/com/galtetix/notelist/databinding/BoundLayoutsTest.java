/*
 * Inflates two list-item layouts through DataBindingUtil under Robolectric and sets one variable
 * on each by its BindingIds id. It then forces the bindings to run and reads the text the bound
 * view shows. Both tests use one LayoutInflater built from the test application.
 */
package com.galtetix.notelist.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import binding.BindingIds;

/** Two of the app's bound layouts, inflated through DataBindingUtil: the bound value reaches its view. */
@RunWith(RobolectricTestRunner.class)
public class BoundLayoutsTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void categoryNameReachesCategoryItem() {
        ItemCatelogBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_catelog, null, false);
        // The generated implementation class must be what inflate returns, not only the abstract
        // binding type.
        assertTrue(binding instanceof ItemCatelogBindingImpl);
        // setVariable returns false when the layout declares no variable with that id, so this
        // assert proves the id matches the layout.
        assertTrue(binding.setVariable(BindingIds.item, new Category("Work")));
        // Bindings are applied lazily. Without this call the text view would still hold its layout
        // text when read.
        binding.executePendingBindings();
        assertEquals("Work", binding.popupText.getText().toString());
    }

    @Test
    public void noteTitleReachesNoteItem() {
        ItemNoteBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_note, null, false);
        Note note = new Note();
        note.title = "Shopping list";
        assertTrue(binding.setVariable(BindingIds.noteWithSubItems, note));
        binding.executePendingBindings();
        // Found by id from the root view rather than through a binding field.
        TextView title = binding.getRoot().findViewById(R.id.title_text);
        assertEquals("Shopping list", title.getText().toString());
    }
}
