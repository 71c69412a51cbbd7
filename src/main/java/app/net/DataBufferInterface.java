/*
 * Binder interface that sends a DataBuffer along with a callback and may throw RemoteException.
 */
package app.net;

import android.os.IInterface;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public interface DataBufferInterface extends IInterface {

    public void sendBuffer(DataBuffer buffer, DataBufferCallback callback) throws RemoteException;
}
