/*
 * Supplies the edge panel's data. getAllCallLog turns the call log into ModelCallLog rows whose
 * dates are formatted in the time mode read from AppPreferences, and getCroppedBitmap masks a
 * photo to a circle. Both are static and keep no state. The time mode is read once per call, so a
 * mode change shows on the next read.
 */
package com.meldaren.calllogfors6edge.controller;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.CallLog;

import com.meldaren.calllogfors6edge.model.ModelCallLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Controller {

	/**
	 * Reads every call of the phone's call log, newest first. The date text follows the stored
	 * time mode: 0 is 12-hour with AM/PM, 1 is 24-hour. No call log gives an empty list.
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList<ModelCallLog> getAllCallLog(Context context) {
		ArrayList<ModelCallLog> callLogs = new ArrayList<ModelCallLog>();
		// Any mode other than 1 gets the 12-hour pattern. For example, 15:05 on March 4 prints as
		// "Mar 04, 03:05 PM" in mode 0 and as "Mar 04, 15:05" in mode 1 in an English locale.
		String pattern = AppPreferences.getInstance(context).getCurrentTimeMode() == 1
				? "MMM dd, HH:mm" : "MMM dd, hh:mm a";
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE },
				null, null, CallLog.Calls.DATE + " DESC");
		// The resolver returns null when no provider answers the URI, and the list then stays
		// empty.
		if (cursor == null) {
			return callLogs;
		}
		try {
			while (cursor.moveToNext()) {
				// Columns are read by their position in the projection: 0 is the number, 1 the
				// type and 2 the date in epoch milliseconds. The type integer is kept as text, for
				// example "3".
				callLogs.add(new ModelCallLog(cursor.getString(0), cursor.getString(1),
						format.format(new Date(cursor.getLong(2)))));
			}
		} finally {
			cursor.close();
		}
		return callLogs;
	}

	/**
	 * Cuts the picture to the circle inscribed in it; the corners become transparent.
	 * 
	 * @param bitmap may be null
	 * @return null for a null bitmap
	 */
	public static Bitmap getCroppedBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// The radius is half the shorter side. A 100x60 picture therefore keeps a circle of radius
		// 30 at its centre and loses its left and right ends.
		float radius = Math.min(width, height) / 2f;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Each pixel is tested at its centre (+0.5), so the mask is symmetric. In a 48x48
				// picture, pixel (0,0) lies 23.5 from the centre on both axes, which is about 33.2
				// away. That is beyond the radius of 24, so the pixel turns transparent.
				float dx = x + 0.5f - width / 2f;
				float dy = y + 0.5f - height / 2f;
				if (dx * dx + dy * dy > radius * radius) {
					pixels[y * width + x] = Color.TRANSPARENT;
				}
			}
		}
		// A new ARGB_8888 bitmap keeps the transparency even when the source has no alpha channel.
		// The input bitmap is never modified.
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
