package com.oppo.mobad.api.params;

/**
 * Stand-in for the OPPO ad SDK's reward-video parameters: the fetch timeout.
 */
public class RewardVideoAdParams {
    private long mFetchTimeout;

    public static class Builder {
        private final RewardVideoAdParams mParams = new RewardVideoAdParams();

        public Builder setFetchTimeout(long fetchTimeout) {
            mParams.mFetchTimeout = fetchTimeout;
            return this;
        }

        public RewardVideoAdParams build() {
            return mParams;
        }
    }
}
