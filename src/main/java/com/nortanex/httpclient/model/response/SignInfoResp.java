/*
 * Holds a month of sign-in state: flags for whether sign-in is enabled and done today, counters, a
 * reward amount and a list of signed days. Values are read through getters.
 */
package com.nortanex.httpclient.model.response;

import java.util.List;

public class SignInfoResp {
    private int year;
    private int month;
    private boolean enabled;
    private boolean todaySigned;
    private int streak;
    private int totalDays;
    private int rewardFen;
    private List<Integer> signedDays;

    public int getRewardFen() {
        return rewardFen;
    }

    /**
     * The list may be null if the field was absent from the reply.
     */
    public List<Integer> getSignedDays() {
        return signedDays;
    }

    public int getStreak() {
        return streak;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getTodaySigned() {
        return todaySigned;
    }
}
