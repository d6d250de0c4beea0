/*
 * Binder interface with two calls that each pass a callback to a remote service. Proxy2 wraps an
 * IBinder, and each call writes the interface token and the callback's binder into a fresh Parcel.
 * It then transacts with a fixed code and rethrows any exception the remote wrote to the reply.
 */
package app.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {
	void reportTracking(OaidCallback callback) throws RemoteException;

	void clearTracking(OaidCallback callback) throws RemoteException;

	public abstract class Stub extends Binder implements OaidService {
		public static final int TRANSACTION_BASE = 0;

		public static class Proxy2 implements OaidService {
			public IBinder remote;

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			public Proxy2(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public void reportTracking(OaidCallback callback) throws RemoteException{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
					// The cast requires the callback to be an OaidCallback.Stub; any other
					// implementation throws ClassCastException here.
					data.writeStrongBinder(callback != null ? (OaidCallback.Stub) callback : null);
					// A false result from transact is not acted on, and the reply is still read.
					if (!this.remote.transact(2, data, reply, 0)) {
						int ignored = Stub.TRANSACTION_BASE;
					}
					reply.readException();
				} finally {
					// Both parcels are recycled in finally, so they go back to the pool even when
					// readException throws.
					reply.recycle();
					data.recycle();
				}

			}

			@Override
			public void clearTracking(OaidCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
					data.writeStrongBinder(callback != null ? (OaidCallback.Stub) callback : null);
					if (!this.remote.transact(3, data, reply, 0)) {
						int ignored = Stub.TRANSACTION_BASE;
					}
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}

			}
		}
	}
}
