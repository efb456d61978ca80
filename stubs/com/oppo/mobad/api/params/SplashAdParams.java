package com.oppo.mobad.api.params;

/**
 * Stand-in for the OPPO ad SDK's splash parameters: the fetch timeout, title and text.
 */
public class SplashAdParams {
    private long mFetchTimeout;
    private String mTitle;
    private String mDesc;

    public static class Builder {
        private final SplashAdParams mParams = new SplashAdParams();

        public Builder setFetchTimeout(long fetchTimeout) {
            mParams.mFetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setTitle(String title) {
            mParams.mTitle = title;
            return this;
        }

        public Builder setDesc(String desc) {
            mParams.mDesc = desc;
            return this;
        }

        public SplashAdParams build() {
            return mParams;
        }
    }
}
