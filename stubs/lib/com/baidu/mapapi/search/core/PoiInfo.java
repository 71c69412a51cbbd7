package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK's place: uid, name, address and position.
 */
public class PoiInfo {
    public final String uid;
    public final String name;
    public final String address;
    public final LatLng location;

    public PoiInfo(String uid, String name, String address, LatLng location) {
        this.uid = uid;
        this.name = name;
        this.address = address;
        this.location = location;
    }
}
