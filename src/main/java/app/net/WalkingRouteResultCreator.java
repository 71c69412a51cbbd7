/*
 * Parcelable creator that rebuilds a WalkingRouteResult through its Parcel constructor.
 */
package app.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.route.WalkingRouteResult;

/** Walking Routes Results */
public final class WalkingRouteResultCreator implements Parcelable.Creator<WalkingRouteResult>
{

    @Override
    public WalkingRouteResult createFromParcel(Parcel source)
    {
        return new WalkingRouteResult(source);
    }

    @Override
    public WalkingRouteResult[] newArray(int size)
    {
        // Returns an array of the given size in which every slot is null.
        return new WalkingRouteResult[size];
    }
}
