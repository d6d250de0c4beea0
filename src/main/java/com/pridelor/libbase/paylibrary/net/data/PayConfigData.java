package com.pridelor.libbase.paylibrary.net.data;

import java.util.List;

/**
 * Pay configuration from app/member/info: whether pay is open or required, the pages and banners
 * of the buy and success screens, the pay types offered and the service contacts.
 */
public class PayConfigData {
    private boolean open;
    private boolean mustPay;
    private String entryIcon;
    private String buyHtml;
    private String successHtml;
    private String qq;
    private String email;
    private List<String> payTypeList;
    private BuyInfoDTO buyInfo;
    private SuccessInfoDTO successInfo;

    public boolean isOpen() {
        return open;
    }

    public boolean isMustPay() {
        return mustPay;
    }

    public String getEntryIcon() {
        return entryIcon;
    }

    public String getBuyHtml() {
        return buyHtml;
    }

    public String getSuccessHtml() {
        return successHtml;
    }

    public String getQq() {
        return qq;
    }

    public String getEmail() {
        return email;
    }

    public List<String> getPayTypeList() {
        return payTypeList;
    }

    public BuyInfoDTO getBuyInfo() {
        return buyInfo;
    }

    public SuccessInfoDTO getSuccessInfo() {
        return successInfo;
    }

    @Override
    public String toString() {
        return "PayConfigData{open=" + open + ", mustPay=" + mustPay + ", payTypeList=" + payTypeList + '}';
    }

    public static class BuyInfoDTO {
        private List<String> bannerList;
        private String buyTitle;
        private String buySubTitle;

        public List<String> getBannerList() {
            return bannerList;
        }

        public String getBuyTitle() {
            return buyTitle;
        }

        public String getBuySubTitle() {
            return buySubTitle;
        }
    }

    /**
     * The success screen carries the same banner and titles as the buy screen.
     */
    public static class SuccessInfoDTO extends BuyInfoDTO {
    }
}
