/*
 * Parcelable creator that rebuilds BikingRouteLine objects from a Parcel and allocates arrays of
 * them; the untyped createFromParcel and newArray overrides delegate to the typed helper methods.
 */
package app.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.route.BikingRouteLine;

public final class BikingRouteLineCreator implements Parcelable.Creator {
    public BikingRouteLine createRouteLine(Parcel parcel) {
        return new BikingRouteLine(parcel);
    }

    public BikingRouteLine[] newRouteLineArray(int size) {
        return new BikingRouteLine[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.createRouteLine(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newRouteLineArray(size);
    }
}
