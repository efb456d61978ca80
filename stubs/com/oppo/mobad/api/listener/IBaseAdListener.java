package com.oppo.mobad.api.listener;

/**
 * Stand-in for the OPPO ad SDK's listener methods that every ad has.
 */
public interface IBaseAdListener {
    void onAdShow();

    void onAdFailed(String errMsg);

    void onAdClick();
}
