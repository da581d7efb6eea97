/*
 * Runs the whole app once under Robolectric and prints what it shows instead of asserting. It
 * resets the phone, adds two contacts and three calls, opens the theme picker, updates edge panel
 * 1 and prints its rows. It then taps the first row and follows WakeLookActivity to what it opens.
 * It runs as a JUnit test only to get Robolectric's environment.
 */
package com.meldaren.calllogfors6edge;

import static com.meldaren.calllogfors6edge.EdgeHost.app;
import static com.meldaren.calllogfors6edge.EdgeHost.started;

import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meldaren.calllogfors6edge.view.WakeLookActivity;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric as the phone and the edge-panel host would, and prints
 * what they show. Not a test; run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		EdgeHost.start();
		long now = System.currentTimeMillis();
		// Alice's photo bytes come from the acvata_defalt_2 resource while Bob has none, so both
		// avatar paths show in the output.
		try (InputStream photo = app().getResources().openRawResource(R.drawable.acvata_defalt_2)) {
			EdgeHost.addContact("Alice", "5550001", photo.readAllBytes());
		}
		EdgeHost.addContact("Bob", "5550002", null);
		// The dates are now minus 1 h (3600000 ms), 2 h and 24 h, so the rows print in the order
		// Alice, Bob, then 5559999.
		EdgeHost.addCall("5550001", CallLog.Calls.INCOMING_TYPE, now - 3600000);
		EdgeHost.addCall("5550002", CallLog.Calls.OUTGOING_TYPE, now - 7200000);
		EdgeHost.addCall("5559999", CallLog.Calls.MISSED_TYPE, now - 86400000);

		LinearLayout previews = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.totalLayout);
		System.out.println("Theme picker: " + previews.getChildCount() + " previews");
		for (int i = 0; i < previews.getChildCount(); i++) {
			System.out.println("  preview " + i + (previews.getChildAt(i).getAlpha() == 1 ? "  selected" : "  dimmed"));
		}

		EdgeHost.update(1);
		ListView list = EdgeHost.list(1);
		// getResourceEntryName turns the layout id back into its name, so the output shows which
		// theme was applied.
		System.out.println("Edge panel 1, " + app().getResources().getResourceEntryName(EdgeHost.views(1).getLayoutId())
				+ ": " + list.getAdapter().getCount() + " rows");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = EdgeHost.row(list, i);
			System.out.println("  " + EdgeHost.text(row, R.id.txtName) + " | " + EdgeHost.text(row, R.id.txtTime) + " | "
					+ app().getResources().getResourceEntryName(EdgeHost.typeIcon(row))
					+ " | divider " + (row.findViewById(R.id.txtDevider).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		}

		// Row 0 is Alice's call, the newest one, so the tap should lead to her contact.
		Intent wake = EdgeHost.tap(list, EdgeHost.row(list, 0));
		System.out.println("Tap on row 1 starts " + wake.getComponent().getShortClassName());
		// Creating WakeLookActivity with the tap's intent makes it start its target, which
		// started() then returns.
		Robolectric.buildActivity(WakeLookActivity.class, wake).create();
		Intent opened = started();
		// A contact is opened by data URI and the call log by MIME type, so whichever of the two
		// is set gets printed.
		System.out.println("  which opens " + opened.getAction() + " " + (opened.getData() != null ? opened.getData() : opened.getType()));
	}
}
