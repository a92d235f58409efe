/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this
 * project from its callers (ByteDanceAds), not from the vendor's code.
 * Holds the values given to its Builder.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Values are only stored. In these stubs, TTNativeExpressAd.render reads back just the express
 * width and height, whereas the Pangle SDK uses the slot to request an ad.
 */
public class AdSlot {

    String codeId;
    boolean supportDeepLink;
    int adCount;
    float expressViewAcceptedWidth;
    float expressViewAcceptedHeight;
    int imageAcceptedWidth;
    int imageAcceptedHeight;
    int orientation;
    String userID;
    String mediaExtra;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            mSlot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mSlot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.expressViewAcceptedWidth = width;
            mSlot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mSlot.imageAcceptedWidth = width;
            mSlot.imageAcceptedHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mSlot.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userID) {
            mSlot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            mSlot.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
