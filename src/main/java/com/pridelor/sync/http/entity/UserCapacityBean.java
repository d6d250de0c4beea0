/*
 * Immutable holder of three capacity figures: the constructor sets them once, the getters read
 * them back, and toString prints all three.
 */
package com.pridelor.sync.http.entity;

/**
 * The user's cloud capacity in MiB: total, used and still usable.
 */
public class UserCapacityBean {
    private long capacity;
    private long useCapacity;
    private long usableCapacity;

    /**
     * Arguments come in the order total, used, usable; the constructor does not check that used
     * plus usable equals total.
     */
    public UserCapacityBean(long capacity, long useCapacity, long usableCapacity) {
        this.capacity = capacity;
        this.useCapacity = useCapacity;
        this.usableCapacity = usableCapacity;
    }

    public long getCapacity() {
        return capacity;
    }

    public long getUseCapacity() {
        return useCapacity;
    }

    public long getUsableCapacity() {
        return usableCapacity;
    }

    @Override
    public String toString() {
        return "UserCapacityBean{" +
                "capacity=" + capacity +
                ", useCapacity=" + useCapacity +
                ", usableCapacity=" + usableCapacity +
                '}';
    }
}
