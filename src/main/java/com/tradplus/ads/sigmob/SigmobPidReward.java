package com.tradplus.ads.sigmob;

/**
 * The reward that a placement's server extras give: its currency and amount.
 */
public class SigmobPidReward {

    private final String currency;
    private final String amount;

    public SigmobPidReward(String currency, String amount) {
        this.currency = currency;
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }
}
