/*
 * Reads and writes single int or UTF string values as records of one named RMS record store. Every
 * operation opens the store, does one record action and closes it in a finally block; the store
 * field is just the handle for that call. Failures are reported through app.showAlert rather than
 * thrown, and the read and count methods then return a fallback, "" or -1. The store names listed
 * at construction are kept for exists(), so that check does not see stores created or deleted
 * later.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import xfit.xFit;

// get string, get int, new int, update int
public final class RecordStoreWrapper {
    public RecordStore store;
    public String storeName;
    /**
     * Snapshot taken once in the constructor; writes that create the store and deleteStore do not
     * refresh it.
     */
    public String[] storeNames; // a list of all current (on-phone) record store names
    private static xFit app;

    public RecordStoreWrapper(xFit parentApp, String recordStoreName) {
        super();
        app = parentApp;
        this.storeName = recordStoreName;
        // initialize a list of current record store names for easy access
        storeNames = RecordStore.listRecordStores();
    }

    /**
     * Opening with create set to true makes the store on first write. Each call appends a new
     * record rather than replacing one, and the ID addRecord returns is dropped, so callers must
     * know the write order to read it back; the first record of a new store gets ID 1.
     */
    public final void writeString(String settingValue) {
        try {
            store = RecordStore.openRecordStore(this.storeName, true);
        } catch (RecordStoreException rsEx1) {
            rsEx1.printStackTrace();
            app.showAlert(rsEx1.getMessage());
            return;
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream daos = new DataOutputStream(baos);
            // writeUTF stores a two-byte length followed by modified UTF-8 bytes, the layout
            // readString's readUTF expects.
            daos.writeUTF(settingValue);
            daos.close();
            byte[] data = baos.toByteArray();
            store.addRecord(data, 0, data.length);
        } catch (RecordStoreException e) {
            app.showAlert("Error writing String to record store " + this.storeName);
        } catch (IOException ioEx) {
            app.showAlert("IO error writing String to record store " + this.storeName);
        } finally {
            // RMS counts opens, so each open must be matched by a close; closing here leaves the
            // store closed between calls so deleteStore can remove it.
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                app.showAlert("Error closing record store " + this.storeName);
            }
        }
    }

    public final String readString(int rID) {
        String settingValue = "";
        try {
            // Opening without create fails if the store does not exist yet, and the method then
            // returns "".
            store = RecordStore.openRecordStore(this.storeName, false);
        } catch (RecordStoreException rsEx1) {
            rsEx1.printStackTrace();
            app.showAlert(rsEx1.getMessage());
            return settingValue;
        }

        try {
            byte[] data = store.getRecord(rID);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dais = new DataInputStream(bais);
            // A record not written by writeString yields a wrong string or an IOException reported
            // as an alert.
            settingValue = dais.readUTF();
            dais.close();
        } catch (RecordStoreException e) {
            app.showAlert("Error reading String from record store " + this.storeName);
        } catch (IOException ioEx) {
            app.showAlert("IO error reading String from record store " + this.storeName);
        } finally {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                app.showAlert("Error closing record store " + this.storeName);
            }
        }
        return settingValue;
    }

    public final void writeInt(int settingValue) {
        try {
            store = RecordStore.openRecordStore(this.storeName, true);
        } catch (RecordStoreException rsEx1) {
            rsEx1.printStackTrace();
            app.showAlert(rsEx1.getMessage());
            return;
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream daos = new DataOutputStream(baos);
            // writeInt stores exactly four big-endian bytes, so 7 becomes 00 00 00 07.
            daos.writeInt(settingValue);
            daos.close();
            byte[] data = baos.toByteArray();
            store.addRecord(data, 0, data.length);
        } catch (RecordStoreException e) {
            app.showAlert("Error writing int to record store " + this.storeName);
        } catch (IOException ioEx) {
            app.showAlert("IO error writing int to record store " + this.storeName);
        } finally {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                app.showAlert("Error closing record store " + this.storeName);
            }
        }
    }

    /**
     * Overwrites existing record rID in place; unlike writeInt it adds no record, and a missing
     * rID is reported as an update error.
     */
    public final void updateInt(int rID, int settingValue) {
        try {
            store = RecordStore.openRecordStore(this.storeName, true);
        } catch (RecordStoreException rsEx1) {
            rsEx1.printStackTrace();
            app.showAlert(rsEx1.getMessage());
            return;
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream daos = new DataOutputStream(baos);
            daos.writeInt(settingValue);
            daos.close();
            byte[] data = baos.toByteArray();
            store.setRecord(rID, data, 0, data.length);
        } catch (RecordStoreException e) {
            app.showAlert("Error updating int in record store " + this.storeName);
        } catch (IOException ioEx) {
            app.showAlert("IO error updating int in record store " + this.storeName);
        } finally {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                app.showAlert("Error closing record store " + this.storeName);
            }
        }
    }

    public final int readInt(int rID) {
        // -1 is returned on every failure, so a stored value of -1 cannot be told apart from an
        // error.
        int settingValue = -1;
        try {
            store = RecordStore.openRecordStore(this.storeName, false);
        } catch (RecordStoreException rsEx1) {
            rsEx1.printStackTrace();
            app.showAlert(rsEx1.getMessage());
            return settingValue;
        }

        try {
            byte[] data = store.getRecord(rID);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dais = new DataInputStream(bais);
            // A record shorter than four bytes, such as writeString("") with its two bytes, raises
            // EOFException, reported as an IO error.
            settingValue = dais.readInt();
            dais.close();
        } catch (RecordStoreException e) {
            app.showAlert("Error reading int from record store " + this.storeName);
        } catch (IOException ioEx) {
            app.showAlert("IO error reading int from record store " + this.storeName);
        } finally {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                app.showAlert("Error closing record store " + this.storeName);
            }
        }
        return settingValue;
    }

    /**
     * Checks only the names captured in the constructor, so it returns false for a store first
     * created afterwards and true after deleteStore.
     */
    public final boolean exists() {
        boolean found = false; //assume rs does not exist
        int i = 0;

        while ((storeNames != null) && (i < storeNames.length)) {
            if (this.storeName.equals(storeNames[i++])) {
                found = true; //rs found
                break;
            }
        }
        return found;
    }

    public final int getRecordCount() {
        // Stays -1 when the store cannot be opened, for example because it does not exist.
        int numRecords = -1;
        try {
            this.store = RecordStore.openRecordStore(this.storeName, false);
            numRecords = this.store.getNumRecords();
        } catch (RecordStoreException e) {
            app.showAlert("Error getting number of records from record store " + this.storeName);
        } finally {
            try {
                if (store != null)
                    store.closeRecordStore();
            } catch (RecordStoreException e) {
                app.showAlert("Error closing record store " + this.storeName);
            }
        }
        return numRecords;
    }

    /**
     * Deleting throws a RecordStoreException, shown as an alert, if the store is missing or still
     * open.
     */
    public final void deleteStore() {
        try {
            RecordStore.deleteRecordStore(this.storeName);
        } catch (RecordStoreException e) {
            app.showAlert("Error deleting record store " + this.storeName);
        }
    }
}
