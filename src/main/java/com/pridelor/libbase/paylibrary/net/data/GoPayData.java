/*
 * Holds the goPay reply. The product, the user status and the plan list are separate nested
 * values, and each is null when the reply leaves it out.
 */
package com.pridelor.libbase.paylibrary.net.data;

import java.util.List;

/**
 * Answer of api/v1/goPay: the product with its prices, the VIP plans and the user's pay status.
 */
public class GoPayData {
    private ProductDTO product;
    private PayUserStatus userStatus;
    private List<VipTypeInfo> vipTypes;

    public ProductDTO getProduct() {
        return product;
    }

    public PayUserStatus getUserStatus() {
        return userStatus;
    }

    /**
     * Null rather than an empty list when the reply omits it.
     */
    public List<VipTypeInfo> getVipTypes() {
        return vipTypes;
    }

    /**
     * Keeps separate Alipay and WeChat Pay prices, both as strings.
     */
    public static class ProductDTO {
        private String name;
        private String aliPrice;
        private String wxPrice;
        private String buyInfo;

        public String getName() {
            return name;
        }

        public String getAliPrice() {
            return aliPrice;
        }

        public String getWxPrice() {
            return wxPrice;
        }

        public String getBuyInfo() {
            return buyInfo;
        }
    }
}
