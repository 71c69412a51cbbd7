package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map state: the centre.
 */
public class MapStatus {
    public final LatLng target;

    public MapStatus(LatLng target) {
        this.target = target;
    }
}
