/*
 * Drives the app from outside in Robolectric. start resets the AppPreferences singleton and
 * registers PhoneProvider, which addContact and addCall then fill. update broadcasts the
 * panel-update action, after which views reads what the panel holds. list and row inflate those
 * views as the edge screen would, and fillIn and tap replay a row tap through the list's
 * PendingIntent template. Every test must call start first, because every later helper relies on
 * the registered provider.
 */
package com.meldaren.calllogfors6edge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.meldaren.calllogfors6edge.controller.AppPreferences;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;

import phone.PhoneProvider;

/**
 * The phone's and the edge-panel host's part, for the start and the tests: fills the stand-in call
 * log and contacts, sends the host's broadcasts, and shows and taps a panel's list.
 */
public class EdgeHost {
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The activity the app asked to start last, if any. */
	public static Intent started() {
		// Robolectric removes the intent it returns, so a second call with no new start in between
		// gives null.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** A new process: the app's preferences and a phone whose call log and contacts are empty. */
	public static void start() throws Exception {
		// Clearing the private static field makes the next AppPreferences.getInstance build a new
		// instance for this test's application, as a new process would.
		Field instance = AppPreferences.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// One provider instance serves both authorities, and its database, opened without a file
		// name, starts empty.
		ContentProviderController.of(new PhoneProvider()).create(PhoneProvider.AUTHORITIES);
	}

	public static void addContact(String name, String number, byte[] photo) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		// The contact row carries its own number and photo columns; this is what PhoneProvider's
		// lookup and photo queries search.
		values.put(ContactsContract.PhoneLookup.NUMBER, number);
		values.put(ContactsContract.Contacts.Photo.PHOTO, photo);
		app().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
	}

	public static void addCall(String number, int type, long date) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.DATE, date);
		app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
	}

	public static void send(Intent intent) {
		app().sendBroadcast(intent);
		// Broadcasts are handled on the main looper, so the looper is run until idle before the
		// caller checks the outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void update(int... cocktailIds) {
		// These are the action and extra key that SlookCocktailProvider dispatches on. Several ids
		// update several panels with one broadcast.
		send(new Intent("com.samsung.android.cocktail.action.COCKTAIL_UPDATE").putExtra("cocktailIds", cocktailIds));
	}

	public static RemoteViews views(int cocktailId) {
		return SlookCocktailManager.getInstance(app()).getCocktailViews(cocktailId);
	}

	/** The panel as the edge screen shows it; its list binds the service that the views name. */
	public static ListView list(int cocktailId) {
		// Applying the stored RemoteViews inflates the panel and starts binding the list's adapter
		// service. Idling the looper lets that binding and the first data load finish.
		View panel = views(cocktailId).apply(app(), new AppWidgetHostView(app()));
		shadowOf(Looper.getMainLooper()).idle();
		return panel.findViewById(R.id.widgetlist);
	}

	/** Row i of the list, marked as a collection's row as the host marks it. */
	public static View row(ListView list, int i) {
		RemoteViews views = (RemoteViews) list.getAdapter().getItem(i);
		// RemoteViews attaches a row's fill-in intent only to views flagged as collection
		// children; the host's adapter sets this flag on every row.
		views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
		return views.apply(app(), list);
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The resource that the row's call-type icon was drawn from. */
	public static int typeIcon(View row) {
		// Robolectric records which resource a drawable came from, so the icon is identified
		// without comparing bitmaps.
		return shadowOf(row.findViewById(R.id.imgType).getBackground()).getCreatedFromResId();
	}

	public static Intent fillIn(View row) {
		// The row's click response is kept as a view tag under a framework id. The first element
		// of getLaunchOptions is the intent to merge.
		return ((RemoteViews.RemoteResponse) row.getTag(com.android.internal.R.id.fillInIntent)).getLaunchOptions(row).first;
	}

	/** A tap on the row: the row's fill-in merged into the list's click template, then sent. */
	public static Intent tap(ListView list, View row) throws Exception {
		((PendingIntent) list.getTag()).send(app(), 0, fillIn(row));
		// Sending the template records a start of its activity with the merged extras. That intent
		// is returned so the test can create the activity itself.
		return started();
	}
}
