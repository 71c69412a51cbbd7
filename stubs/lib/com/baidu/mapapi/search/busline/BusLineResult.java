package com.baidu.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the Baidu search SDK's bus line result: it carries the line's name, uid and
 * stations it is given, and writes them to a Parcel in that order.
 */
public class BusLineResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new app.net.BusLineResultCreator();

    public final String busLineName;
    public final String uid;
    public final List<String> stations;

    public BusLineResult(String busLineName, String uid, List<String> stations) {
        this.busLineName = busLineName;
        this.uid = uid;
        this.stations = stations;
    }

    public BusLineResult(Parcel in) {
        this(in.readString(), in.readString(), in.createStringArrayList());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busLineName);
        dest.writeString(uid);
        dest.writeStringList(stations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BusLineResult && Objects.equals(busLineName, ((BusLineResult) o).busLineName)
                && Objects.equals(uid, ((BusLineResult) o).uid) && Objects.equals(stations, ((BusLineResult) o).stations);
    }

    @Override
    public int hashCode() {
        return Objects.hash(busLineName, uid, stations);
    }
}
