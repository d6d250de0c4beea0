/*
 * Holds one shared instance that lazily builds and caches RecyclerView DiffUtil item callbacks for
 * categories, library entries and test music tracks. Each getter creates its callback on the first
 * call, stores it in the public field, and returns that same object on later calls. Every callback
 * treats two items as the same entity when equals holds, then judges their contents by a single
 * field.
 */
package obnovex;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.LibraryInfo;
import com.galtetix.notelist.data.bean.TestAlbum;

public class ObnoVex {
    public DiffUtil.ItemCallback<LibraryInfo> libraryInfoCallback;
    public DiffUtil.ItemCallback<Category> categoryCallback;
    public DiffUtil.ItemCallback<TestAlbum.TestMusic> musicCallback;

    /**
     * Created eagerly when the class loads, and getInstance returns this same object.
     */
    public static final ObnoVex instance = new ObnoVex();


    public DiffUtil.ItemCallback<Category> getCategoryCallback() {
        if (categoryCallback == null) {
            categoryCallback = new DiffUtil.ItemCallback<Category>() {
                @Override
                public boolean areItemsTheSame(@NonNull Category oldItem, @NonNull Category newItem) {
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull Category oldItem, @NonNull Category newItem) {
                    // DiffUtil asks this only for pairs already matched by areItemsTheSame, so a
                    // changed name is what marks a matched category for rebinding.
                    return oldItem.getName().equals(newItem.getName());
                }
            };
        }
        return categoryCallback;
    }

    public DiffUtil.ItemCallback<LibraryInfo> getLibraryInfoCallback() {


        if (libraryInfoCallback == null) {
            libraryInfoCallback = new DiffUtil.ItemCallback<LibraryInfo>() {
                @Override
                public boolean areItemsTheSame(@NonNull LibraryInfo oldItem, @NonNull LibraryInfo newItem) {
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull LibraryInfo oldItem, @NonNull LibraryInfo newItem) {
                    // Only the title decides whether a matched library entry is redrawn, so other
                    // fields that differ do not count as a change.
                    return oldItem.getTitle().equals(newItem.getTitle());
                }
            };
        }
        return libraryInfoCallback;
    }

    public DiffUtil.ItemCallback<TestAlbum.TestMusic> getMusicCallback() {
        if (musicCallback == null) {
            musicCallback = new DiffUtil.ItemCallback<TestAlbum.TestMusic>() {
                @Override
                public boolean areItemsTheSame(@NonNull TestAlbum.TestMusic oldItem, @NonNull TestAlbum.TestMusic newItem) {
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull TestAlbum.TestMusic oldItem, @NonNull TestAlbum.TestMusic newItem) {
                    // Matched tracks count as unchanged when their musicId strings are equal.
                    return oldItem.musicId.equals(newItem.musicId);
                }
            };
        }
        return musicCallback;
    }


    public static ObnoVex getInstance() {
        return instance;
    }
}
