/*
 * Parcelable creator for BusLineResult. The untyped createFromParcel and newArray delegate to
 * typed helpers, which build a result from the Parcel or allocate a null-filled array of the
 * requested size.
 */
package app.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.busline.BusLineResult;

public final class BusLineResultCreator implements Parcelable.Creator {
   public BusLineResult createFromParcelTyped(Parcel par) {
      return new BusLineResult(par);
   }

   public BusLineResult[] newArrayTyped(int size) {
      return new BusLineResult[size];
   }

   @Override
   public Object createFromParcel(Parcel par) {
      return createFromParcelTyped(par);
   }

   @Override
   public Object[] newArray(int size) {
      return newArrayTyped(size);
   }
}
