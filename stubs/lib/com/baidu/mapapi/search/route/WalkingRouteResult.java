package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the Baidu search SDK's walking route result: it carries the error code and the
 * step instructions it is given, and writes them to a Parcel in that order.
 */
public class WalkingRouteResult implements Parcelable {
    public static final Parcelable.Creator<WalkingRouteResult> CREATOR = new app.net.WalkingRouteResultCreator();

    public final String error;
    public final List<String> steps;

    public WalkingRouteResult(String error, List<String> steps) {
        this.error = error;
        this.steps = steps;
    }

    public WalkingRouteResult(Parcel in) {
        this(in.readString(), in.createStringArrayList());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error);
        dest.writeStringList(steps);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WalkingRouteResult && Objects.equals(error, ((WalkingRouteResult) o).error)
                && Objects.equals(steps, ((WalkingRouteResult) o).steps);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error, steps);
    }
}
