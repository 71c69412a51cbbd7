package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Stand-in for the Baidu search SDK's biking route: it carries the title, distance (m) and
 * duration (s) it is given, and writes them to a Parcel in that order.
 */
public class BikingRouteLine implements Parcelable {
    public static final Parcelable.Creator CREATOR = new app.net.BikingRouteLineCreator();

    public final String title;
    public final int distance;
    public final int duration;

    public BikingRouteLine(String title, int distance, int duration) {
        this.title = title;
        this.distance = distance;
        this.duration = duration;
    }

    public BikingRouteLine(Parcel in) {
        this(in.readString(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(distance);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BikingRouteLine && Objects.equals(title, ((BikingRouteLine) o).title)
                && distance == ((BikingRouteLine) o).distance && duration == ((BikingRouteLine) o).duration;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, distance, duration);
    }
}
