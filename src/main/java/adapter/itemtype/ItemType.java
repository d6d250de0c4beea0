package adapter.itemtype;

import annotations.ExperimentalApi;

/**
 * <p>Indicates an object that contains an item type</p>
 */
public interface ItemType extends HasItemType {

    /**
     * Nested in an interface, so implicitly public and static.
     */
    final class ItemTypeHolder {
        /**
         * The two values differ, so visible and hidden items never share a type.
         */
        public static final int TYPE_VISIBLE = -99;
        public static final int TYPE_HIDDEN = -100;
        public static final ItemTypeHolder INSTANCE = new ItemTypeHolder();
    }

    /** The visible item type */
    int TYPE_VISIBLE = ItemTypeHolder.TYPE_VISIBLE;

    /** The hidden item type */
    int TYPE_HIDDEN = ItemTypeHolder.TYPE_HIDDEN;

    /**
     * @return true if the item has the visible type
     */
    boolean isVisible();

    @ExperimentalApi
    ItemTypeHolder INSTANCE = ItemTypeHolder.INSTANCE;

    @Override
    default int getItemType() {
        // Only two values are ever returned, whatever the implementation.
        return isVisible() ? TYPE_VISIBLE : TYPE_HIDDEN;
    }
}
