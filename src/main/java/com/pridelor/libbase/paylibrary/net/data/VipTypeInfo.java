/*
 * Holds one plan's title, price, description, promotion text and plan number, all as strings, plus
 * the deleteLine flag.
 */
package com.pridelor.libbase.paylibrary.net.data;

/**
 * One VIP plan offered on the pay page.
 */
public class VipTypeInfo {
    private String title;
    private String price;
    private String description;
    private boolean deleteLine;
    private String promote;
    /**
     * This is a string, so any numeric comparison or parsing is left to the caller.
     */
    private String vipTypeNum;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public boolean isDeleteLine() {
        return deleteLine;
    }

    public String getPromote() {
        return promote;
    }

    public String getVipTypeNum() {
        return vipTypeNum;
    }
}
