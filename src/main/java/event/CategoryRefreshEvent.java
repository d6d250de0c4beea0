package event;

import com.galtetix.notelist.data.bean.Category;

import java.util.List;

/**
 * Request for the category list; CategoryDataRefreshMessages fills in categories before sending it
 * back.
 */
public class CategoryRefreshEvent {
    public List<Category> categories;
}
