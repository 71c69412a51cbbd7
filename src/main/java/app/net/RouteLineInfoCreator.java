/*
 * A Parcelable creator that rebuilds a RouteLineInfo through its Parcel constructor and allocates
 * typed arrays of the requested size for unparceling.
 */
package app.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapsdkplatform.comapi.synchronization.data.RouteLineInfo;

public final class RouteLineInfoCreator implements Parcelable.Creator<RouteLineInfo> {
    @Override
    public final RouteLineInfo createFromParcel(Parcel parcel) {
        return new RouteLineInfo(parcel);
    }

    @Override
    public final RouteLineInfo[] newArray(int size) {
        return new RouteLineInfo[size];
    }
}
