/*
 * Keeps a static map from key to Item, creating any missing entry from the current factory item
 * and stamping it with its key.
 */
package app.registry;

import item.DefaultItem;
import item.Item;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class ItemRegistry {
    public static final HashMap<String,Item> items = new HashMap<>();

    public static Item factory = new DefaultItem();

    public static Item get(@NonNull final String key){
        Item item = items.get(key);
        if (item == null){
            item = factory.newInstance();
            item.setKey(key);
            items.put(key,item);
        }
        return item;
    }
    /**
     * Only items created after this call use the new factory; entries already in the map keep
     * their type.
     */
    public static void setFactory(@NonNull Item factory){
        ItemRegistry.factory = factory;
    }
}
