/*
 * Stand-in for the vendor's clipboard service interface: the clip list and the scrap list, each
 * read and changed by index.
 */
package android.sec.clipboard.data;

import android.os.IInterface;
import android.os.RemoteException;

public interface IClipboardDataList extends IInterface {
	int size() throws RemoteException;

	ClipboardData getItem(int index) throws RemoteException;

	boolean removeData(int index) throws RemoteException;

	boolean updateData(int index, ClipboardData data) throws RemoteException;

	int scrapSize() throws RemoteException;

	ClipboardData getScrapItem(int index) throws RemoteException;

	boolean removeScrapData(int index) throws RemoteException;

	boolean updateScrapData(int index, ClipboardData data) throws RemoteException;
}
