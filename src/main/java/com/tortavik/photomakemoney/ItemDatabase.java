/*
 * Stores saved offers in one SQLite table and reads them back as ItemRecord objects.
 * SQLiteOpenHelper opens the file lazily and runs onCreate the first time a database is requested.
 * Every public method goes through getWritableDatabase or getReadableDatabase, so callers need not
 * open the database first. All reads share one private query that maps each cursor row onto an
 * ItemRecord.
 */
package com.tortavik.photomakemoney;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The saved offers of both link screens, one table. Destination "1" marks a row saved by
 * NormalLinkActivity, "2" one saved by SubLinkActivity.
 */
public class ItemDatabase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "items.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "items";

	/**
	 * These are the columns read back, in the order ItemRecord's constructor takes them.
	 * Destination is written by insertItem but not listed here, so it never reaches an ItemRecord.
	 */
	private static final String[] COLUMNS = {"id", "email", "item_name", "item_number", "amount",
			"currency", "cycle", "cycle_count"};

	public ItemDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, email TEXT, "
				+ "item_name TEXT, item_number TEXT, amount TEXT, currency TEXT, destination TEXT, "
				+ "cycle TEXT, cycle_count TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Creates the database file and its table on first use.
	 */
	public void createDatabase() throws IOException {
		getWritableDatabase();
		// Closing right after the open leaves no connection held, and any later call reopens one
		// through getWritableDatabase.
		close();
	}

	public void openDatabase() {
		getWritableDatabase();
	}

	public boolean insertItem(String email, String itemName, String itemNumber, String amount,
			String currency, String destination, String cycle, String cycleCount) {
		ContentValues values = new ContentValues();
		values.put("email", email);
		values.put("item_name", itemName);
		values.put("item_number", itemNumber);
		values.put("amount", amount);
		values.put("currency", currency);
		values.put("destination", destination);
		values.put("cycle", cycle);
		values.put("cycle_count", cycleCount);
		// insert returns -1 when the row could not be written, and that becomes false.
		return getWritableDatabase().insert(TABLE, null, values) != -1;
	}

	public ArrayList<ItemRecord> getAllItems() {
		return query(null, null);
	}

	/**
	 * Returns the row with this id, or null when there is none.
	 */
	public ItemRecord selectItem(String id) {
		// The id is bound as a selection argument, and an unknown id gives an empty list.
		ArrayList<ItemRecord> items = query("id = ?", new String[] {id});
		return items.isEmpty() ? null : items.get(0);
	}

	public void deleteItem(String id) {
		getWritableDatabase().delete(TABLE, "id = ?", new String[] {id});
	}

	public void deleteAllItems() {
		getWritableDatabase().delete(TABLE, null, null);
	}

	private ArrayList<ItemRecord> query(String selection, String[] selectionArgs) {
		ArrayList<ItemRecord> items = new ArrayList<ItemRecord>();
		// Rows are ordered by their autoincrement id, so they come back in the order they were
		// inserted, as the saved-offer lists show them.
		Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, selectionArgs,
				null, null, "id");
		try {
			while (cursor.moveToNext()) {
				// Indexes 0 to 7 follow COLUMNS. The cursor is closed in finally even if reading a
				// row throws.
				items.add(new ItemRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4), cursor.getString(5),
						cursor.getString(6), cursor.getString(7)));
			}
		} finally {
			cursor.close();
		}
		return items;
	}
}
