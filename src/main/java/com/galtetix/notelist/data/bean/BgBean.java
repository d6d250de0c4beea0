/*
 * Holds one default color string, stored without the leading hash that the Constants colors carry.
 */
package com.galtetix.notelist.data.bean;

public class BgBean {
    public String defaultColor="FCE49E";

    public String getDefaultColor() {
        return defaultColor;
    }
}
