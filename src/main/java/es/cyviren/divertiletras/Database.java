/*
 * Keeps a SQLite database named TREN whose Tren rows hold a word, four options and a level. On
 * first open, onCreate runs the statements from two string resources, one statement per line,
 * inside a single transaction. onUpgrade drops Tren and reruns onCreate. Queries use
 * rawQueryWithFactory with a factory, so the result is a TrainCursor whose getters read columns by
 * name. Both query methods move to the first row before returning, and the caller closes the
 * cursor.
 */
package es.cyviren.divertiletras;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

public class Database extends SQLiteOpenHelper {

	private final Context mContext;
	
	/**
	 * SQLiteOpenHelper uses the name and version; raising the version makes onUpgrade run on
	 * databases that already exist.
	 */
	private static final String DATABASE_NAME = "TREN";
	private static final int DATABASE_VERSION = 1;

	public Database(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Each line of the resource must be one complete statement, because execSQL runs one
		// statement per call.
		String[] sqlDefinition = mContext.getString(R.string.db_definition).split(
			"\n");
		String[] sqlData = mContext.getString(R.string.db_data).split("\n");

		// If any statement throws, setTransactionSuccessful is never reached, and endTransaction
		// rolls everything back, so no half-built tables remain.
		db.beginTransaction();
		try {
			// create tables
			for (String s : sqlDefinition) {
				// Blank lines, such as a trailing newline, are skipped rather than sent as
				// statements.
				if (s.trim().length() > 0) {
					db.execSQL(s);
				}
			}
			// insert values
			for (String s : sqlData) {
				if (s.trim().length() > 0) {
					db.execSQL(s);
				}
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e("Database error", e.toString());
			// Rethrown after logging, so opening the database fails instead of yielding empty
			// tables.
			throw e;
		} finally {
			db.endTransaction();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop the table
		db.execSQL("DROP TABLE IF EXISTS Tren");

		// recreate database
		onCreate(db);
	}

	public TrainCursor getAllTrains() {

		String sql = TrainCursor.QUERY + ";";
		
		SQLiteDatabase d = getReadableDatabase();
		// The cast succeeds only because the Factory builds a TrainCursor for this query.
		TrainCursor c = (TrainCursor) d.rawQueryWithFactory(
				new TrainCursor.Factory(), sql,
				null, null);
		// On an empty result moveToFirst returns false and the cursor stays before the first row,
		// so reading a column would throw.
		c.moveToFirst();
		return c;
	}
	
	public TrainCursor getTrain(int id) {

		// QUERY ends in a space, so for id 3 this gives "... FROM Tren WHERE _id = 3;".
		String sql = TrainCursor.QUERY + "WHERE _id = " + id + ";";
		
		SQLiteDatabase d = getReadableDatabase();
		TrainCursor c = (TrainCursor) d.rawQueryWithFactory(
				new TrainCursor.Factory(), sql,
				null, null);
		c.moveToFirst();
		return c;
	}
	
	
	public static class TrainCursor extends SQLiteCursor {
		
		/**
		 * The trailing space lets getTrain append a WHERE clause directly.
		 */
		private static final String QUERY = "SELECT _id, palabra, opcion1, opcion2, " +
				"opcion3, opcion4, nivel FROM Tren ";
		
		private static class Factory implements SQLiteDatabase.CursorFactory {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
				return new TrainCursor(db, driver, editTable, query);
			}
		}
		
		@SuppressWarnings("deprecation")
		private TrainCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
		}

		/**
		 * getColumnIndexOrThrow looks up the index on every call and throws
		 * IllegalArgumentException if QUERY lacks the column.
		 */
		public int getColId() {
			return getInt(getColumnIndexOrThrow("_id"));
		}

		public String getColPalabra() {
			return getString(getColumnIndexOrThrow("palabra"));
		}

		public String getColOpcion1() {
			return getString(getColumnIndexOrThrow("opcion1"));
		}

		public String getColOpcion2() {
			return getString(getColumnIndexOrThrow("opcion2"));
		}

		public String getColOpcion3() {
			return getString(getColumnIndexOrThrow("opcion3"));
		}

		public String getColOpcion4() {
			return getString(getColumnIndexOrThrow("opcion4"));
		}
		
		public int getColNivel() {
			return getInt(getColumnIndexOrThrow("nivel"));
		}
	}
}
