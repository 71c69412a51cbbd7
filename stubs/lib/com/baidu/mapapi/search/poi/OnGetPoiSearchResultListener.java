package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's place search listener.
 */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
}
