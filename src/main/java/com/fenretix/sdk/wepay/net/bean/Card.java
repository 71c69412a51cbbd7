package com.fenretix.sdk.wepay.net.bean;

/** One payment method: a bound bank card, or the balance (bankCardType BALANCE). */
public class Card {
    public String id;
    public boolean usable;
    public String bankCardType;
    public String bankName;
    public String blance;
    public String bankLogoUrl;
    public String bankCardNumberDesc;
}
