/*
 * Installs the address database bundled in the raw resources as the app's local database file. It
 * resolves the database path, creates the parent directory if needed, deletes any existing file,
 * creates an empty SQLite database there, then overwrites it by copying the resource bytes, and
 * finally marks the app as initialized. Any exception is printed and logged, and the method still
 * logs that it finished.
 */
package com.solvoza.assignation.lookup;

import com.orhanobut.logger.Logger;
import android.database.sqlite.SQLiteDatabase;

import com.ls.dsyh.R;
import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.util.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AddressDbCreator {

    // Replaces the local address database with the copy bundled in the raw resources.
    public void createAddressDb() {
        try {
            Logger.i("address create start.");
            String databaseFilename = SingleAssignationApplication.getInstance().getDatabasePath("address.db").getPath();
            File dir = new File(databaseFilename).getParentFile();
            if (!dir.exists())
                dir.mkdirs();

            File dbFile = new File(databaseFilename);
            if (dbFile.exists()) {
                dbFile.delete();
            }
            // FileOutputStream below truncates this file, so the resource bytes replace the empty
            // database created here rather than being appended to it.
            SQLiteDatabase.openOrCreateDatabase(dbFile, null).close();
            // Both streams are closed however the copy ends.
            try (InputStream is = SingleAssignationApplication.getInstance().getResources().openRawResource(R.raw.address);
                 OutputStream fos = new FileOutputStream(databaseFilename)) {
                byte[] buffer = new byte[1024];
                int count;

                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            }
            AppPrefs.markInitialized(SingleAssignationApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("address create failed.");
        }
        Logger.i("address create finished.");
    }
}
