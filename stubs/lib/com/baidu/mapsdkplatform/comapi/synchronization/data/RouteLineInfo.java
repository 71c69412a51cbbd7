package com.baidu.mapsdkplatform.comapi.synchronization.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Stand-in for the Baidu map SDK's trip-sharing route info: it carries the route id, remaining
 * distance (m) and remaining time (s) it is given, and writes them to a Parcel in that order.
 */
public class RouteLineInfo implements Parcelable {
    public static final Parcelable.Creator<RouteLineInfo> CREATOR = new app.net.RouteLineInfoCreator();

    public final String routeId;
    public final int remainDistance;
    public final long remainTime;

    public RouteLineInfo(String routeId, int remainDistance, long remainTime) {
        this.routeId = routeId;
        this.remainDistance = remainDistance;
        this.remainTime = remainTime;
    }

    public RouteLineInfo(Parcel in) {
        this(in.readString(), in.readInt(), in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(routeId);
        dest.writeInt(remainDistance);
        dest.writeLong(remainTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RouteLineInfo && Objects.equals(routeId, ((RouteLineInfo) o).routeId)
                && remainDistance == ((RouteLineInfo) o).remainDistance && remainTime == ((RouteLineInfo) o).remainTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(routeId, remainDistance, remainTime);
    }
}
