/*
 * A Binder interface for receiving one result call. A local subclass of Stub implements
 * handleResult, and onTransact unpacks the incoming parcel and passes the result code and an
 * optional Bundle to it.
 */
package app.oaid;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Result callback the OAID service calls back through Binder.
 */
public interface OaidCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.cloudservice.oaid.IOAIDCallBack";

    void handleResult(int code, Bundle result) throws RemoteException;

    abstract class Stub extends Binder implements OaidCallback {
        public static final int TRANSACTION_HANDLE_RESULT = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object itself to
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_HANDLE_RESULT) {
                data.enforceInterface(DESCRIPTOR);
                int resultCode = data.readInt();
                // A nonzero marker int means a Bundle follows and zero means null, so the reads
                // must stay in the order the caller wrote them.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                handleResult(resultCode, bundle);
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            // Any other transaction code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
