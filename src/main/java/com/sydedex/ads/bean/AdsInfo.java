package com.sydedex.ads.bean;

import java.util.List;

/**
 * 广告配置，对应 json 配置中 ads 数组的一项：游戏定义的广告ID及其在各平台的广告位
 */
public class AdsInfo {
    /**
     * The game's own ad id; each AdBean carries the id used on its platform.
     */
    private String adUnitId;
    private String adType;
    private boolean enable;
    /**
     * Null until set; callers must check before iterating.
     */
    private List<AdBean> adUnits;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<AdBean> getAdUnits() {
        return adUnits;
    }

    public void setAdUnits(List<AdBean> adUnits) {
        this.adUnits = adUnits;
    }

    /**
     * 某个平台上的广告位，对应 adUnits 数组的一项
     */
    public static class AdBean {
        private String platformType;
        private String platformAdUnitId;
        /**
         * false unless the config sets it.
         */
        private boolean enable;
        private int height;
        private int timeout;

        public String getPlatformType() {
            return platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public String getPlatformAdUnitId() {
            return platformAdUnitId;
        }

        public void setPlatformAdUnitId(String platformAdUnitId) {
            this.platformAdUnitId = platformAdUnitId;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getTimeout() {
            return timeout;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }
}
