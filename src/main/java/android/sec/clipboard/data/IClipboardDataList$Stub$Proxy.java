/*
 * Client-side Binder proxy that turns each list operation into a Parcel transaction on a remote
 * object. It covers two parallel sets of operations, one for the main list (transaction codes 1 to
 * 4) and one for the scrap list (codes 5 to 8). Every method obtains a request and a reply Parcel
 * and writes the interface token, then any arguments. It then transacts with its code and rethrows
 * any remote exception via readException before reading the result. Both Parcels are recycled in a
 * finally block. A nullable ClipboardData travels as an int flag (1 or 0), followed by its body
 * only when the flag is 1.
 */
package android.sec.clipboard.data;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IClipboardDataList$Stub$Proxy implements IClipboardDataList {
    /**
     * Sole state of the proxy: every transaction goes through this binder, and asBinder hands the
     * same object back.
     */
    private IBinder mRemote;

    IClipboardDataList$Stub$Proxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.mRemote;
    }

    /**
     * Same string that each method writes as the interface token at the head of its request
     * parcel.
     */
    public String getInterfaceDescriptor() {
        return "android.sec.clipboard.data.IClipboardDataList";
    }

    @Override // android.sec.clipboard.data.IClipboardDataList
    public int size() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must precede the arguments; code 1 selects the size operation and carries
            // no arguments.
            data.writeInterfaceToken("android.sec.clipboard.data.IClipboardDataList");
            this.mRemote.transact(1, data, reply, 0);
            // Must run before reading the return value: if the remote side reported an exception,
            // it is rethrown here and the int is never read.
            reply.readException();
            return reply.readInt();
        } finally {
            // Recycling in finally returns both parcels even when transact or readException
            // throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override // android.sec.clipboard.data.IClipboardDataList
    public ClipboardData getItem(int index) throws RemoteException {
        ClipboardData _result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.sec.clipboard.data.IClipboardDataList");
            data.writeInt(index);
            this.mRemote.transact(2, data, reply, 0);
            reply.readException();
            // The reply starts with a presence flag: nonzero means a ClipboardData follows and is
            // rebuilt via CREATOR, while 0 yields null with nothing more read.
            if (reply.readInt() != 0) {
                _result = (ClipboardData) ClipboardData.CREATOR.createFromParcel(reply);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // android.sec.clipboard.data.IClipboardDataList
    public boolean removeData(int index) throws RemoteException {
        // Starts false and becomes true for any nonzero reply, so 1 or -1 both give true and 0
        // gives false.
        boolean _result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.sec.clipboard.data.IClipboardDataList");
            data.writeInt(index);
            this.mRemote.transact(3, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // android.sec.clipboard.data.IClipboardDataList
    public boolean updateData(int index, ClipboardData newData) throws RemoteException {
        // Starts true and only a reply of 0 clears it, giving the same int-to-boolean mapping as
        // removeData.
        boolean _result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.sec.clipboard.data.IClipboardDataList");
            data.writeInt(index);
            // Null is sent as a lone 0 with no body; otherwise 1 is followed by the parcelled
            // data. The remote reader must consume the fields in this same order: index, flag,
            // body.
            if (newData != null) {
                data.writeInt(1);
                newData.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.mRemote.transact(4, data, reply, 0);
            reply.readException();
            if (reply.readInt() == 0) {
                _result = false;
            }
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // android.sec.clipboard.data.IClipboardDataList
    public int scrapSize() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.sec.clipboard.data.IClipboardDataList");
            // Code 5 is the scrap-list counterpart of size, with the same empty request and int
            // reply.
            this.mRemote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // android.sec.clipboard.data.IClipboardDataList
    public ClipboardData getScrapItem(int index) throws RemoteException {
        ClipboardData _result;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.sec.clipboard.data.IClipboardDataList");
            data.writeInt(index);
            // Code 6 uses the same request and reply layout as getItem, including the null flag.
            this.mRemote.transact(6, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                _result = (ClipboardData) ClipboardData.CREATOR.createFromParcel(reply);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // android.sec.clipboard.data.IClipboardDataList
    public boolean removeScrapData(int index) throws RemoteException {
        boolean _result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.sec.clipboard.data.IClipboardDataList");
            data.writeInt(index);
            // Code 7, with the same nonzero-means-true reply as removeData.
            this.mRemote.transact(7, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // android.sec.clipboard.data.IClipboardDataList
    public boolean updateScrapData(int index, ClipboardData newData) throws RemoteException {
        boolean _result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("android.sec.clipboard.data.IClipboardDataList");
            data.writeInt(index);
            if (newData != null) {
                data.writeInt(1);
                newData.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Code 8 mirrors updateData, including the null-flag encoding of newData and the
            // 0-means-false reply.
            this.mRemote.transact(8, data, reply, 0);
            reply.readException();
            if (reply.readInt() == 0) {
                _result = false;
            }
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
