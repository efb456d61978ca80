package com.nearme.game.sdk.common.model.biz;

/**
 * Stand-in for the OPPO game-center SDK's order: id, attached text, amount in fen, product.
 */
public class PayInfo {
    private final String mOrder;
    private final String mAttach;
    private final int mAmount;
    private String mProductName;
    private String mProductDesc;

    public PayInfo(String order, String attach, int amount) {
        mOrder = order;
        mAttach = attach;
        mAmount = amount;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public void setProductDesc(String productDesc) {
        mProductDesc = productDesc;
    }
}
