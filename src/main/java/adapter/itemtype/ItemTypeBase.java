/*
 * Abstract base whose item type follows isVisible: TYPE_VISIBLE or TYPE_HIDDEN.
 */
package adapter.itemtype;

public abstract class ItemTypeBase implements ItemType {
    @Override
    public int getItemType() {
        return isVisible() ? TYPE_VISIBLE : TYPE_HIDDEN;
    }
}
