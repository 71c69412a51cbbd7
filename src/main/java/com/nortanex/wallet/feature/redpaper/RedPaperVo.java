/*
 * Holds the chatlinkid that RedPaperActivity copies from its start intent.
 */
package com.nortanex.wallet.feature.redpaper;

/**
 * 发红包的会话
 */
public class RedPaperVo {
    public String chatlinkid;
}
