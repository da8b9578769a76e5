/*
 * Copies a bundled SQLite file from the assets into the app's data directory and queries its
 * ussdcodetb table by circle and operator. Every instance shares one static handle, DatabaseLite.
 * checkDataBase, openDataBase and retreive_all_ussd each reassign it, while close and
 * CloseDataBase close it. createDataBase must run before the first query so the file exists at
 * DB_PATH/DB_NAME.
 */
package com.garvevex.ussd;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyDatabase extends SQLiteOpenHelper {

	private static String DB_PATH = "/data/data/com.garvevex.ussd";
	private static String DB_NAME = "UssdCode";
	private static final int db_version = 2;

	/**
	 * Static, so opening through one instance replaces the handle seen by all the others.
	 */
	public static SQLiteDatabase DatabaseLite = null;
	private final Context myContext;
	public boolean dbExist;

	public MyDatabase(Context context) {
		super(context, DB_NAME, null, db_version);
		this.myContext = context;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public synchronized void close() {
		if (DatabaseLite != null)
			DatabaseLite.close();
		super.close();
	}

	public void createDataBase() throws IOException {

		// If the open succeeds, checkDataBase leaves DatabaseLite open, and the else branch relies
		// on that handle.
		this.dbExist = checkDataBase();
		if (!this.dbExist) {
			this.copyDataBase();
		} else {
			// existing copy is replaced by the bundled asset
			DatabaseLite.execSQL("DROP TABLE IF EXISTS ussdcodetb");
			// Closes the handle from checkDataBase before the file under it is overwritten.
			DatabaseLite.close();
			this.copyDataBase();
		}

	}

	public Boolean checkDataBase() {
		// Reset first so that a failed open, whose SQLiteException is swallowed, leaves null and
		// the method returns false.
		DatabaseLite = null;
		try {
			String myPath = DB_PATH + "/" + DB_NAME;
			DatabaseLite = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {

		}
		if (DatabaseLite != null) {
			return true;

		} else
			return false;
	}

	private void copyDataBase() throws IOException {

		OutputStream dbOutputStream = new FileOutputStream(DB_PATH + "/"
				+ DB_NAME);

		byte[] buffer = new byte[1024];
		int length;

		InputStream dbInputStream;
		dbInputStream = myContext.getAssets().open(DB_NAME);
		// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
		while ((length = dbInputStream.read(buffer)) > 0) {
			dbOutputStream.write(buffer, 0, length);
		}

		dbInputStream.close();
		dbOutputStream.flush();
		dbOutputStream.close();
	}

	public void openDataBase() throws SQLException {
		String myPath = DB_PATH + "/" + DB_NAME;
		DatabaseLite = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public void CloseDataBase() {
		DatabaseLite.close();

	}

	public Cursor retreive_all_ussd(String circle, String operator) {
		// Reopens on every call, replacing the static handle. The caller must close the returned
		// cursor.
		openDataBase();
		return DatabaseLite.rawQuery(
				"select * from ussdcodetb where circle=? AND operator=?",
				new String[] { String.valueOf(circle), String.valueOf(operator) });
	}

}
