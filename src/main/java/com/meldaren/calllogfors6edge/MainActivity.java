/*
 * Shows one preview button per theme, marks the stored choice, and lets the user pick a theme and
 * a time display mode. onCreate builds the buttons for the current orientation. It then calls
 * selectTheme, which reads the stored theme index, saves a circle flag from it and dims every
 * button but the chosen one. A click on a button stores that button's position as the new theme
 * and runs selectTheme again. The options menu opens a dialog that stores the time mode, or opens
 * a store listing.
 */
package com.meldaren.calllogfors6edge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldaren.calllogfors6edge.controller.AppPreferences;
import com.meldaren.calllogfors6edge.model.Constants;

public class MainActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "MainActivity";
	AppPreferences mPreferences;
	LinearLayout mTotalLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mTotalLayout = (LinearLayout) findViewById(R.id.totalLayout);
		mPreferences = AppPreferences.getInstance(getApplicationContext());

		// Landscape previews are rotated bitmaps rather than plain resources, so each orientation
		// builds its own set of buttons.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			initLayoutLand();
			
		} else {
			initLayout();
		}

		// This must run after the buttons exist, because it walks the children of mTotalLayout to
		// set their alpha.
		selectTheme();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// A stored 0 shows AM/PM, and any other value shows 24h. This runs again after
		// invalidateOptionsMenu, so the title follows a change made in the dialog.
		if(AppPreferences.getInstance(this).getCurrentTimeMode() == 0) {
			menu.getItem(0).setTitle("Time mode: AM/PM");
		}else {
			menu.getItem(0).setTitle("Time mode: 24h");
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Tries the store's market: scheme first and falls back to the web page when no activity
	 * handles that scheme.
	 */
	private void openMoreApps() {
		try{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://apps/developer?id=EHZ+Studios")));
		}catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=EHZ+Studios")));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_mode:
			showInputChooseDialog();
			break;
		case R.id.menu_about:
			openMoreApps();
			break;
		}
		return false;
	}

	/**
	 * Holds the dialog's pending selection. It is written only when the user confirms with OK, so
	 * changing the radio choice alone stores nothing.
	 */
	int itemChoose;

	private void showInputChooseDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Choose time mode");

		itemChoose = 0;
		// Any stored mode other than 1 preselects the first entry, AM/PM.
		if (AppPreferences.getInstance(getApplicationContext())
				.getCurrentTimeMode() == 1)
			itemChoose = 1;
		builder.setSingleChoiceItems(new String[] { "AM/PM", "24h" },
				itemChoose, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						itemChoose = which;
						Log.e("Hazard", "Hazard choose: " + itemChoose);
					}
				});
		// Saves the pending choice, 0 for AM/PM or 1 for 24h, and rebuilds the menu so the title
		// reflects it.
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppPreferences.getInstance(getApplicationContext())
						.setCurrentTimemode(itemChoose);
				invalidateOptionsMenu();
			}
		});
		// Closes the dialog without writing, so the stored mode stays as it was.
		builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();

	}

	/**
	 * init layout for theme choose preview
	 */
	private void initLayout() {
		// Constants.SIZE_THEMES must not exceed the length of Constants.BG_THEME_PREVIEW, or the
		// lookup below throws.
		for (int i = 0; i < Constants.SIZE_THEMES; i++) {
			ImageButton img = new ImageButton(this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			param.setMargins(10, 0, 10, 0);
			img.setLayoutParams(param);
			img.setBackgroundColor(Color.TRANSPARENT);
			img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			img.setImageResource(Constants.BG_THEME_PREVIEW[i]);
			mTotalLayout.addView(img);
			img.setOnClickListener(this);
		}
	}

	/**
	 * init layout for theme choose preview in landscape orientation
	 */
	private void initLayoutLand() {
		for (int i = 0; i < Constants.SIZE_THEMES; i++) {
			ImageButton img = new ImageButton(this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(10, 0, 10, 0);
			img.setLayoutParams(param);
			img.setBackgroundColor(Color.TRANSPARENT);
			// Decodes each preview and turns it by 270 degrees before it is shown.
			img.setImageBitmap(RotateBitmap(BitmapFactory.decodeResource(
					getResources(), Constants.BG_THEME_PREVIEW[i]), 270));
			img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			mTotalLayout.addView(img);
			img.setOnClickListener(this);
		}
	}

	/**
	 * With filtering on, createBitmap returns a new bitmap sized to the rotated bounds. A 100x300
	 * source turned by 270 degrees comes back as 300x100.
	 */
	public Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	private void selectTheme() {
		int index = AppPreferences.getInstance(this).getCurrentThemes();
		Log.d(TAG, "zorro index theme" + index);
		
		// The parity of the theme index sets the circle flag. Theme 3 is odd and stores false,
		// while themes 0 and 2 store true.
		if (index %2 ==1) {
			mPreferences.setCircle(false);
		} else {
			mPreferences.setCircle(true);
		}

		// The chosen button gets full opacity and the others 0.3. An index at or beyond the child
		// count leaves every button dimmed.
		for (int i = 0; i < mTotalLayout.getChildCount(); i++) {
			if (index == i) {
				mTotalLayout.getChildAt(i).setAlpha(1f);
			} else {
				mTotalLayout.getChildAt(i).setAlpha(0.3f);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are appended in theme order, so the clicked child's position doubles as the
		// index into BG_THEME_PREVIEW.
		int index = mTotalLayout.indexOfChild(v);
		AppPreferences.getInstance(getApplicationContext()).setCurrentThemes(
				index);
		selectTheme();
	}
}
