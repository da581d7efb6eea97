/*
 * Checks the edge panel end to end. Each test resets the phone through EdgeHost, fills the call
 * log and contacts, broadcasts a panel update, and inspects the RemoteViews and list rows the app
 * produced. The tests cover theme layouts, row content and order, the time mode, the 45-row cap,
 * reloads on visibility, and the two ways a tap opens a contact or the call log. Preference
 * changes made after a list exists show on rows fetched later, with no new update broadcast.
 */
package com.meldaren.calllogfors6edge;

import static com.meldaren.calllogfors6edge.EdgeHost.app;
import static com.meldaren.calllogfors6edge.EdgeHost.started;
import static com.meldaren.calllogfors6edge.EdgeHost.text;
import static com.meldaren.calllogfors6edge.EdgeHost.typeIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService.RemoteViewsFactory;

import com.meldaren.calllogfors6edge.controller.AppPreferences;
import com.meldaren.calllogfors6edge.model.Constants;
import com.meldaren.calllogfors6edge.provider.CocktailListAdapterProvider;
import com.meldaren.calllogfors6edge.provider.CocktailListAdapterService;
import com.meldaren.calllogfors6edge.view.WakeLookActivity;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdgePanelTest {
	private AppPreferences preferences;

	@Before
	public void setUp() throws Exception {
		EdgeHost.start();
		// Read after start, so this is the instance built for this test.
		preferences = AppPreferences.getInstance(app());
	}

	private static Bitmap avatar(View row) {
		// A row with no picture has a null drawable, so the helper returns null instead of failing
		// on the cast.
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) row.findViewById(R.id.imgAvata)).getDrawable();
		return drawable == null ? null : drawable.getBitmap();
	}

	private static Intent toProvider(String action) {
		// The explicit component makes the broadcast reach only the app's provider, which
		// dispatches on the action.
		return new Intent(action).setClass(app(), CocktailListAdapterProvider.class);
	}

	@Test
	public void panelGetsTheThemeLayoutItsListTheEmptyViewAndTheClickTemplate() {
		preferences.setCurrentThemes(6);
		EdgeHost.update(1);
		assertEquals(R.layout.panel_layout_sunshine, EdgeHost.views(1).getLayoutId());
		ListView list = EdgeHost.list(1);
		assertEquals(CocktailListAdapterService.class.getName(),
				((RemoteViewsAdapter) list.getAdapter()).getRemoteViewsServiceIntent().getComponent().getClassName());
		// No calls were added, so the adapter is empty and the host shows the empty view in its
		// place.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(R.id.emptylist, list.getEmptyView().getId());
		assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
		// The list's tag holds the click template, and rows only add fill-in extras to it.
		Intent template = shadowOf((android.app.PendingIntent) list.getTag()).getSavedIntent();
		assertEquals(WakeLookActivity.class.getName(), template.getComponent().getClassName());
	}

	private static byte[] squarePhoto() throws Exception {
		// Reads the launcher icon's encoded bytes, which the contact photo decoder can read back
		// into a bitmap.
		try (java.io.InputStream in = app().getResources().openRawResource(R.drawable.ic_launcher)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void rowsShowNameOrNumberPhotoTimeTypeAndFillInNewestFirst() throws Exception {
		EdgeHost.addContact("Alice", "5550001", squarePhoto());
		EdgeHost.addContact("Bob", "5550002", null);
		// The calls are inserted out of date order (3000, 1000, 2000 ms ago), so the rows prove
		// the newest-first sort: 5559999, then 5550002, then 5550001.
		long now = System.currentTimeMillis();
		EdgeHost.addCall("5550001", CallLog.Calls.INCOMING_TYPE, now - 3000);
		EdgeHost.addCall("5559999", CallLog.Calls.MISSED_TYPE, now - 1000);
		EdgeHost.addCall("5550002", CallLog.Calls.OUTGOING_TYPE, now - 2000);
		EdgeHost.update(1);
		ListView list = EdgeHost.list(1);
		assertEquals(3, list.getAdapter().getCount());

		// This number has no contact. Its name field shows the raw number, its fill-in carries an
		// empty contact id, and an avatar is still drawn.
		View unknown = EdgeHost.row(list, 0);
		assertEquals("5559999", text(unknown, R.id.txtName));
		assertEquals(R.drawable.type_miss, typeIcon(unknown));
		assertEquals("", EdgeHost.fillIn(unknown).getStringExtra(Constants.CONTACT_ID));
		assertEquals("5559999", EdgeHost.fillIn(unknown).getStringExtra(Constants.CONTACT_NUM));
		assertNotNull(avatar(unknown));

		View bob = EdgeHost.row(list, 1);
		assertEquals("Bob", text(bob, R.id.txtName));
		assertEquals(R.drawable.type_out, typeIcon(bob));
		// Bob has a contact but no photo, and unlike the unknown caller he gets no avatar at all.
		assertNull(avatar(bob));

		View alice = EdgeHost.row(list, 2);
		assertEquals("Alice", text(alice, R.id.txtName));
		assertEquals(R.drawable.type_in, typeIcon(alice));
		// Alice was the first contact inserted, so PhoneProvider's autoincrement gave her id 1.
		assertEquals("1", EdgeHost.fillIn(alice).getStringExtra(Constants.CONTACT_ID));
		String time = text(alice, R.id.txtTime);
		// The check includes the month name. "MAR 04, 03:05 PM" passes, while "Mar 04, 03:05 pm"
		// fails.
		assertEquals(time.toUpperCase(), time);
		Bitmap round = avatar(alice);
		// Corner pixel (0,0) lies outside the inscribed circle, so the round avatar is transparent
		// there.
		assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));

		// The setting changes the next row built from the same list, with no new update broadcast.
		preferences.setCircle(false);
		Bitmap square = avatar(EdgeHost.row(list, 2));
		assertEquals(square.getPixel(0, 0), round.getPixel(24, 24));
	}

	@Test
	public void timeTextFollowsTheTimeMode() {
		Calendar afternoon = Calendar.getInstance();
		// 15:05 makes the two modes differ both in the hour (03 against 15) and in the PM suffix.
		afternoon.set(Calendar.HOUR_OF_DAY, 15);
		afternoon.set(Calendar.MINUTE, 5);
		EdgeHost.addCall("5550001", CallLog.Calls.INCOMING_TYPE, afternoon.getTimeInMillis());
		EdgeHost.update(1);
		assertTrue(text(EdgeHost.row(EdgeHost.list(1), 0), R.id.txtTime).endsWith(" 03:05 PM"));
		preferences.setCurrentTimemode(1);
		// The list is applied again here, and the new mode shows with no new update broadcast.
		assertTrue(text(EdgeHost.row(EdgeHost.list(1), 0), R.id.txtTime).endsWith(" 15:05"));
	}

	@Test
	public void listKeepsTheNewest45RowsTheRejectIconAndTheDividerSetting() {
		// The 46 rejected calls have dates of 1000 to 1045 ms. The newest, i = 45, has the number
		// "555000" + 45, which is "55500045". The oldest, i = 0, is the one the 45-row cap drops.
		for (int i = 0; i < 46; i++) {
			EdgeHost.addCall("555000" + i, CallLog.Calls.REJECTED_TYPE, 1000 + i);
		}
		EdgeHost.update(1);
		ListView list = EdgeHost.list(1);
		assertEquals(45, list.getAdapter().getCount());
		View row = EdgeHost.row(list, 0);
		assertEquals("55500045", text(row, R.id.txtName));
		assertEquals(R.drawable.type_reject, typeIcon(row));
		assertEquals(View.GONE, row.findViewById(R.id.txtDevider).getVisibility());
		// The divider is hidden by default and shows once the setting is on, again on the existing
		// list.
		preferences.setDevider(true);
		assertEquals(View.VISIBLE, EdgeHost.row(list, 0).findViewById(R.id.txtDevider).getVisibility());
	}

	@Test
	public void visibilityOneAsksTheHostToReloadTheList() {
		EdgeHost.update(1);
		ListView list = EdgeHost.list(1);
		// Visibility 2 is sent first, so a reload record found afterwards can only come from the
		// broadcast with visibility 1.
		EdgeHost.send(toProvider("com.samsung.android.cocktail.action.COCKTAIL_VISIBILITY_CHANGED")
				.putExtra("cocktailId", 1).putExtra("cocktailVisibility", 2));
		assertFalse(SlookCocktailManager.getInstance(app()).isReloadAsked(1, R.id.widgetlist));
		EdgeHost.send(toProvider("com.samsung.android.cocktail.action.COCKTAIL_VISIBILITY_CHANGED")
				.putExtra("cocktailId", 1).putExtra("cocktailVisibility", 1));
		assertTrue(SlookCocktailManager.getInstance(app()).isReloadAsked(1, R.id.widgetlist));
		// The host reloads through the factory of the list's service.
		Intent intent = ((RemoteViewsAdapter) list.getAdapter()).getRemoteViewsServiceIntent();
		// The factory is built from the same intent that the list's adapter bound, so it is the
		// one the host would call.
		RemoteViewsFactory factory = Robolectric.buildService(CocktailListAdapterService.class, intent).create().get()
				.onGetViewFactory(intent);
		// The call is added after the factory exists, so a count of 1 shows that onDataSetChanged
		// reads the call log again.
		EdgeHost.addCall("5550001", CallLog.Calls.INCOMING_TYPE, 1000);
		factory.onDataSetChanged();
		assertEquals(1, factory.getCount());
	}

	@Test
	public void tapOpensTheContactOrTheCallLogAndAlwaysCloses() throws Exception {
		EdgeHost.addContact("Alice", "5550001", null);
		EdgeHost.addCall("5550001", CallLog.Calls.INCOMING_TYPE, 2000);
		EdgeHost.addCall("5559999", CallLog.Calls.INCOMING_TYPE, 1000);
		EdgeHost.update(1);
		ListView list = EdgeHost.list(1);
		// Row 0 is Alice (date 2000, the newer call). Her tap opens contact 1, and
		// WakeLookActivity then finishes itself.
		Activity wake = Robolectric.buildActivity(WakeLookActivity.class, EdgeHost.tap(list, EdgeHost.row(list, 0))).create().get();
		assertEquals("content://com.android.contacts/contacts/1", started().getDataString());
		assertTrue(wake.isFinishing());
		// Row 1 is the unknown number, so the call log is opened by its MIME type instead of a
		// contact URI.
		wake = Robolectric.buildActivity(WakeLookActivity.class, EdgeHost.tap(list, EdgeHost.row(list, 1))).create().get();
		assertEquals(CallLog.Calls.CONTENT_TYPE, started().getType());
		assertTrue(wake.isFinishing());
		// Started with no extras, the activity opens nothing and still finishes.
		wake = Robolectric.buildActivity(WakeLookActivity.class).create().get();
		assertNull(started());
		assertTrue(wake.isFinishing());
	}

	@Test
	public void clickBroadcastOpensTheContactOrTheCallLogAndRedrawsEveryPanel() {
		EdgeHost.update(1, 2);
		// The theme changes after the last update, so a dark layout on both panels shows that the
		// click redrew every panel.
		preferences.setCurrentThemes(3);
		EdgeHost.send(toProvider(Constants.COCKTAIL_LIST_ADAPTER_CLICK_ACTION).putExtra(Constants.CONTACT_ID, "7"));
		assertEquals("content://com.android.contacts/contacts/7", started().getDataString());
		assertEquals(R.layout.panel_layout_dark, EdgeHost.views(1).getLayoutId());
		assertEquals(R.layout.panel_layout_dark, EdgeHost.views(2).getLayoutId());
		EdgeHost.send(toProvider(Constants.COCKTAIL_LIST_ADAPTER_CLICK_ACTION).putExtra(Constants.CONTACT_ID, ""));
		assertEquals(CallLog.Calls.CONTENT_TYPE, started().getType());
		// A number alone, with no contact id extra, starts nothing, unlike a row's fill-in, which
		// always carries a contact id, possibly empty.
		EdgeHost.send(toProvider(Constants.COCKTAIL_LIST_ADAPTER_CLICK_ACTION).putExtra(Constants.CONTACT_NUM, "5550001"));
		assertNull(started());
	}
}
