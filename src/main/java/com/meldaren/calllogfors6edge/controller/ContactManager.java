/*
 * Looks up the phone's contacts through the content resolver. A number is mapped to a contact id
 * with PhoneLookup, and that id then gives the display name, wrapped in a ModelContact, or the
 * photo, decoded to a Bitmap. The two text lookups both go through firstString. An unknown number
 * is marked by an empty string, while a missing contact or photo is marked by null.
 */
package com.meldaren.calllogfors6edge.controller;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.meldaren.calllogfors6edge.model.ModelContact;

import java.io.IOException;
import java.io.InputStream;

public class ContactManager {

	/**
	 * The id of the contact that has this number.
	 * 
	 * @return "" when no contact has it
	 */
	public static String fetchContactIdFromPhoneNumber(Context context, String number) {
		// Null or empty numbers get the "unknown" answer without any query.
		if (number == null || number.isEmpty()) {
			return "";
		}
		// Uri.encode escapes characters such as '+' and '#', so the whole number stays one path
		// segment of the filter URI.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		String id = firstString(context, uri, ContactsContract.PhoneLookup._ID, null, null);
		return id == null ? "" : id;
	}

	/**
	 * The contact with this id, named by its display name.
	 * 
	 * @return null when no contact has that id
	 */
	public static ModelContact getContactByID(Context context, String contactId) {
		String name = firstString(context, ContactsContract.Contacts.CONTENT_URI,
				ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID + " = ?",
				new String[] { contactId });
		return name == null ? null : new ModelContact(name);
	}

	/**
	 * The contact's photo.
	 * 
	 * @return null when the contact has none
	 */
	public static Bitmap getContactPhoto(Context context, String contactId) {
		Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
		// The call takes the contact's URI and finds the photo itself; it gives null when the
		// contact has no photo.
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
		if (input == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(input);
		} finally {
			// A failed close is ignored so that it cannot replace the decoded bitmap, or an
			// exception thrown while decoding.
			try {
				input.close();
			} catch (IOException e) {
			}
		}
	}

	private static String firstString(Context context, Uri uri, String column, String selection, String[] args) {
		Cursor cursor = context.getContentResolver().query(uri, new String[] { column }, selection, args, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first row counts. A query with no rows, or a null cursor from the resolver,
			// gives null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
