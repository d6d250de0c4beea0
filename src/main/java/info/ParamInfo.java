package info;

/**
 * A method parameter: its index, and where given the local variable slot or the attribute it
 * maps to (-1 and null when not).
 */
public final class ParamInfo {
    public final int index;
    public final int stackSlot;
    public final String attribute;

    public ParamInfo(int index) {
        this(index, -1, null);
    }

    public ParamInfo(int index, int stackSlot) {
        this(index, stackSlot, null);
    }

    public ParamInfo(int index, String attribute) {
        this(index, -1, attribute);
    }

    private ParamInfo(int index, int stackSlot, String attribute) {
        this.index = index;
        this.stackSlot = stackSlot;
        this.attribute = attribute;
    }
}
