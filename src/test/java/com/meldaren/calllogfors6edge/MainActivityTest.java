/*
 * Checks the settings screen, MainActivity. It covers the eight theme previews, set in a row in
 * portrait and in a column in landscape, the selection highlight, and what tapping a preview
 * stores. It also covers the time-mode dialog in the options menu and the about item, which opens
 * a store link or falls back to a web link. Each test resets the preferences through
 * EdgeHost.start and builds the activity with setup, so the activity is created, started and
 * resumed.
 */
package com.meldaren.calllogfors6edge;

import static com.meldaren.calllogfors6edge.EdgeHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.meldaren.calllogfors6edge.controller.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private AppPreferences preferences;

	@Before
	public void setUp() throws Exception {
		EdgeHost.start();
		preferences = AppPreferences.getInstance(app());
	}

	private static LinearLayout previews(MainActivity activity) {
		return activity.findViewById(R.id.totalLayout);
	}

	private static void assertSelected(LinearLayout previews, int selected) {
		// The selected preview has full view alpha and the others 0.3. The image alpha stays 255,
		// so the dimming is applied to the view and not to the picture.
		assertEquals(8, previews.getChildCount());
		for (int i = 0; i < 8; i++) {
			assertEquals(i == selected ? 1f : 0.3f, previews.getChildAt(i).getAlpha(), 0.001f);
			assertEquals(255, ((ImageView) previews.getChildAt(i)).getImageAlpha());
		}
	}

	@Test
	public void opensWithARowOfPreviewsAndTheStoredThemeSelected() {
		// The theme is stored before the activity is built, so the selection must come from the
		// stored value at creation.
		preferences.setCurrentThemes(5);
		LinearLayout previews = previews(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(LinearLayout.HORIZONTAL, previews.getOrientation());
		assertSelected(previews, 5);
		assertFalse(preferences.isCircle());
	}

	@Test
	@Config(qualifiers = "land")
	public void opensWithAColumnOfRotatedPreviewsInLandscape() {
		LinearLayout previews = previews(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(LinearLayout.VERTICAL, previews.getOrientation());
		// With nothing stored, theme 0 is the one selected.
		assertSelected(previews, 0);
		Drawable preview = ((ImageView) previews.getChildAt(0)).getDrawable();
		assertTrue(preview.getIntrinsicWidth() > preview.getIntrinsicHeight());
	}

	@Test
	public void tappingAPreviewStoresItsThemeAndAvatarShape() {
		LinearLayout previews = previews(Robolectric.buildActivity(MainActivity.class).setup().get());
		// Theme 3 stores a square avatar and theme 4 a round one, so the circle setting follows
		// the preview tapped.
		previews.getChildAt(3).performClick();
		assertEquals(3, preferences.getCurrentThemes());
		assertFalse(preferences.isCircle());
		assertSelected(previews, 3);
		previews.getChildAt(4).performClick();
		assertEquals(4, preferences.getCurrentThemes());
		assertTrue(preferences.isCircle());
		assertSelected(previews, 4);
		// A panel update after choosing theme 4 uses the blue panel and row layouts, which shows
		// that the stored theme reaches the edge panel.
		EdgeHost.addCall("5550001", CallLog.Calls.INCOMING_TYPE, 1000);
		EdgeHost.update(1);
		assertEquals(R.layout.panel_layout_blue, EdgeHost.views(1).getLayoutId());
		assertEquals(R.layout.panel_item_blue, ((RemoteViews) EdgeHost.list(1).getAdapter().getItem(0)).getLayoutId());
	}

	@Test
	public void timeModeMenuStoresTheChoiceOnOkOnly() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Menu menu = shadowOf(activity).getOptionsMenu();
		// The title shows the current mode, which is 0 by default and read as AM/PM.
		assertEquals("Time mode: AM/PM", menu.getItem(0).getTitle().toString());

		shadowOf(activity).clickMenuItem(R.id.menu_mode);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(1);
		// The neutral button leaves the mode at 0 even though 24h was picked; only the positive
		// button stores the choice.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// AlertDialog posts button handling to the main looper, so the looper is idled before the
		// preference is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, preferences.getCurrentTimeMode());

		shadowOf(activity).clickMenuItem(R.id.menu_mode);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, preferences.getCurrentTimeMode());
		// After OK, the menu title is built again from the new mode.
		assertEquals("Time mode: 24h", shadowOf(activity).getOptionsMenu().getItem(0).getTitle().toString());
	}

	@Test
	public void moreAppsOpensTheStoreListingOrTheWebListing() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.menu_about);
		// Without activity checking, Robolectric records any intent as started, so the market link
		// counts as opened.
		assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

		// With checking on, starting an intent that no registered activity resolves throws
		// ActivityNotFoundException.
		shadowOf(app()).checkActivities(true);
		ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		// Only a browser for https links is registered, so the market link fails and the app falls
		// back to the web page.
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, web);
		shadowOf(activity).clickMenuItem(R.id.menu_about);
		Uri opened = shadowOf(activity).getNextStartedActivity().getData();
		assertEquals("https", opened.getScheme());
		// Only one start was recorded, because the failed market intent leaves no record.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
