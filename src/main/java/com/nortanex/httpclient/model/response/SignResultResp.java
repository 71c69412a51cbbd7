/*
 * Holds the result of a sign-in action. Only rewardFen has a getter.
 */
package com.nortanex.httpclient.model.response;

public class SignResultResp {
    private boolean todaySigned;
    private int rewardFen;

    public int getRewardFen() {
        return rewardFen;
    }
}
