package com.vivo.mobilead.unified.base;

/**
 * Stand-in for the vivo ad SDK's ad request (an ad service, not rebuilt): holds what the splash
 * screens ask for.
 */
public class AdParams {

    public String positionId;
    public String wxAppid;
    public int fetchTimeout;
    public int splashOrientation;
    public int floorPrice;

    public static class Builder {

        private final AdParams params = new AdParams();

        public Builder(String positionId) {
            params.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            params.splashOrientation = splashOrientation;
            return this;
        }

        public Builder setWxAppid(String wxAppid) {
            params.wxAppid = wxAppid;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            params.floorPrice = floorPrice;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
