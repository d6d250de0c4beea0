package com.pridelor.libbase.paylibrary.net.data;

/**
 * Answer of api/v1/order/query: the order's status, 1 when it is paid.
 */
public class PayStatusData {
    private int status;

    public int getStatus() {
        return status;
    }
}
