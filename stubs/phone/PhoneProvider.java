/*
 * Stand-in for the phone's call log and contacts providers, which Robolectric does not answer: it
 * keeps the calls and contacts inserted into it in SQLite and answers the URIs this app queries
 * (CallLog.Calls, Contacts, PhoneLookup and a contact's photo). The start and the tests register
 * it for the authorities "call_log" and "com.android.contacts"; the app's manifest does not.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;

public class PhoneProvider extends ContentProvider {
	public static final String AUTHORITIES = CallLog.AUTHORITY + ";" + ContactsContract.AUTHORITY;
	private static final int CALLS = 1, CONTACTS = 2, PHOTO = 3, LOOKUP = 4;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#/" + Contacts.Photo.CONTENT_DIRECTORY, PHOTO);
		MATCHER.addURI(ContactsContract.AUTHORITY, "phone_lookup/*", LOOKUP);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ CallLog.Calls.NUMBER + " TEXT, " + CallLog.Calls.TYPE + " INTEGER, "
						+ CallLog.Calls.DATE + " INTEGER)");
				db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ Contacts.DISPLAY_NAME + " TEXT, " + PhoneLookup.NUMBER + " TEXT, "
						+ Contacts.Photo.PHOTO + " BLOB)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** Inserts a call (number, type, date) or a contact (display name, number, photo bytes). */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = table(uri);
		return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table, null, values));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		switch (MATCHER.match(uri)) {
		case PHOTO:
			return db.query("contacts", projection, "_id = ?", new String[] { uri.getPathSegments().get(1) },
					null, null, null);
		// Numbers must match exactly here. The platform's PhoneLookup also matches differently
		// formatted forms of the same number.
		case LOOKUP:
			return db.query("contacts", projection, PhoneLookup.NUMBER + " = ?",
					new String[] { uri.getLastPathSegment() }, null, null, null);
		default:
			return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
		}
	}

	private static String table(Uri uri) {
		switch (MATCHER.match(uri)) {
		case CALLS:
			return "calls";
		case CONTACTS:
			return "contacts";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * This stub always returns null, while the platform providers return MIME types such as
	 * CallLog.Calls.CONTENT_TYPE for the calls list.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Nothing is deleted here, and update below changes nothing either; the platform providers
	 * change their rows.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
