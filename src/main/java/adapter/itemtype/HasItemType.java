package adapter.itemtype;

/**
 * <p>Indicates an object that contains an item type</p>
 */
public interface HasItemType {

    /**
     * @return the item type
     */
    int getItemType();
}
