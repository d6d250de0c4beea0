/*
 * Holds a single int index, fixed once the constructor sets it.
 */
package info;

public final class IndexInfo {
    public final int index;

    public IndexInfo(int index) {
        this.index = index;
    }
}
