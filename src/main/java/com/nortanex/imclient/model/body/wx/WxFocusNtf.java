package com.nortanex.imclient.model.body.wx;

import java.util.Map;

/**
 * The user's focus map: friend uid to flag ("1" focused).
 */
public class WxFocusNtf {
    private Map<String, String> focusMap;

    public Map<String, String> getFocusMap() {
        return focusMap;
    }
}
