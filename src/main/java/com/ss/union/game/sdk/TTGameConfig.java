/*
 * Configuration for the game SDK, assembled through the nested Builder. The three client keys are
 * fixed in the Builder constructor, and optional settings come from chained setters. build copies
 * the builder's current values into a new config, which exposes only getters.
 */
package com.ss.union.game.sdk;

/**
 * 游戏SDK的配置类，使用build方式生成对象
 *
 * @see TTGameConfig.Builder
 */
public final class TTGameConfig {

    private final String clientKey_one;
    private final String clientKey_DY;
    private boolean debug_mode;

    /**
     * Filled from the builder's ab_test_version, so a value given to abTestVersion is read back
     * through getAv_test_version.
     */
    private String av_test_version;
    private String channel;

    /**
     * Holds the value passed as clientKey_AD to the Builder, read back through getAd_app_key.
     */
    private final String ad_app_key;

    /**
     * Stays 0 unless setAid was called on the builder before build.
     */
    private int aid;

    private TTGameConfig(Builder builder) {
        this.clientKey_one = builder.clientKey_one;
        this.clientKey_DY = builder.clientKey_DY;
        this.debug_mode = builder.debug_mode;
        this.av_test_version = builder.ab_test_version;
        this.channel = builder.channel;
        this.ad_app_key = builder.clientKey_AD;
        this.aid = builder.aid;
    }

    public String getAd_app_key() {
        return ad_app_key;
    }

    public int getAid() {
        return aid;
    }

    public String getAv_test_version() {
        return av_test_version;
    }

    public String getChannel() {
        return channel;
    }

    public String getClientKey_DY() {
        return clientKey_DY;
    }

    public String getClientKey_one() {
        return clientKey_one;
    }

    /**
     * 是否打开debug模式，默认为false
     *
     * @return true为打开，false为关闭
     */
    public boolean isDebug_mode() {
        return debug_mode;
    }

    /**
     * Required keys are final and set once in the constructor. Every other field keeps its Java
     * default (false, null, 0) until a chained setter changes it.
     */
    public static final class Builder {
        private final String clientKey_one;
        private final String clientKey_AD;
        private final String clientKey_DY;

        private boolean debug_mode;
        private String ab_test_version;
        private String channel;


        private int aid;

        /**
         * TTGameConfig的Builder
         *
         * @param clientKey_one The one table client's key, if you want to use "one table login"
         * @param clientKey_DY  The DY client's key
         * @param clientKey_AD  The AD client's key, to impl the AD
         */
        public Builder(String clientKey_one, String clientKey_DY, String clientKey_AD) {
            this.clientKey_one = clientKey_one;
            this.clientKey_DY = clientKey_DY;
            this.clientKey_AD = clientKey_AD;

        }

        /**
         * 实验版本号
         */
        public Builder abTestVersion(String ab_test_version) {
            // Returns this so calls chain, e.g. new Builder(one, dy,
            // ad).abTestVersion(v).channel(ch).build().
            this.ab_test_version = ab_test_version;
            return this;
        }

        /**
         * 构造TTGameConfig
         *
         * @return TTGameConfig
         */
        public TTGameConfig build() {
            // Each call returns a new config holding the builder's field values at that moment.
            // The builder can be reused, and later setter calls don't alter configs already built.
            return new TTGameConfig(this);
        }


        /**
         * 渠道名
         */
        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 是否开启调试模式
         */
        public Builder debug_mode(boolean debug_mode) {
            this.debug_mode = debug_mode;
            return this;
        }

        /**
         * @param aid app id
         */
        public Builder setAid(int aid) {
            this.aid = aid;
            return this;
        }
    }

}
