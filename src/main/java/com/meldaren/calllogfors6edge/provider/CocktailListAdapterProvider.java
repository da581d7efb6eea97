/*
 * Drives the edge panel. onUpdate builds each panel from the current theme's panel layout, binds
 * its list to CocktailListAdapterService, and sets a click template that starts WakeLookActivity
 * with the list click action. onReceive handles that action by opening the contact or the system
 * call log, then rebuilds every panel of this provider through onUpdate. When a panel becomes
 * visible, its list is told to reload its data.
 */
package com.meldaren.calllogfors6edge.provider;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.RemoteViews;

import com.meldaren.calllogfors6edge.R;
import com.meldaren.calllogfors6edge.controller.AppPreferences;
import com.meldaren.calllogfors6edge.model.Constants;
import com.meldaren.calllogfors6edge.view.WakeLookActivity;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider;

public class CocktailListAdapterProvider extends SlookCocktailProvider {

	private static final String TAG = "CocktailListAdapterProvider";

	@Override
	public void onUpdate(Context context, SlookCocktailManager cocktailManager, int[] cocktailIds) {
		Intent intent = new Intent(context, CocktailListAdapterService.class);
		// Stores the intent's own URI form as its data, so the adapter intent carries a distinct
		// data value when intents are compared.
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

		RemoteViews cocktailView = new RemoteViews(context.getPackageName(),
				Constants.themes[AppPreferences.getInstance(context).getCurrentThemes()][0]);

		cocktailView.setRemoteAdapter(R.id.widgetlist, intent);
		// The emptylist view is shown in place of the list whenever the factory reports zero rows.
		cocktailView.setEmptyView(R.id.widgetlist, R.id.emptylist);

		setPendingIntent(context, cocktailView, R.id.widgetlist);

		// The same RemoteViews is pushed to every panel id passed in.
		for (int cocktailId : cocktailIds) {
			cocktailManager.updateCocktail(cocktailId, cocktailView);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		
		String action = intent.getAction();
		Log.d(TAG, "zorro onReceive action : " + action);

		if (action.equals(Constants.COCKTAIL_LIST_ADAPTER_CLICK_ACTION)) {
			
			Bundle extras = intent.getExtras();
			String id = extras.getString(Constants.CONTACT_ID);
			Log.d(TAG, "zorro id : " + id);

			if (id != null) {

				// An empty id falls back to the call log, while a null id opens nothing.
				if (!id.equals("")) {

					openContactActivity(context, id);
				} else {
					Log.d(TAG, "zorro id openCallLogActivity: " + id);

					openCallLogActivity(context);
				}
			}

		}
		
		// This runs for every broadcast, whatever its action, so each one ends in a full rebuild
		// that also picks up theme changes.
		int[] cocktailIds = SlookCocktailManager.getInstance(context)
				.getCocktailIds(new ComponentName(context, CocktailListAdapterProvider.class));
		onUpdate(context, SlookCocktailManager.getInstance(context), cocktailIds);
	}

	private void openCallLogActivity(Context context) {
		Log.d(TAG, "zorro openCallLogActivity");

		Intent intent = new Intent();
		// A receiver context is not an Activity, so starting an activity from it requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setType(CallLog.Calls.CONTENT_TYPE);
		context.startActivity(intent);
	}

	private void openContactActivity(Context context, String id) {

		Intent intentContact = new Intent(Intent.ACTION_VIEW);
		intentContact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Appends the id to the contacts content URI, giving the single contact's URI for
		// ACTION_VIEW.
		Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
		intentContact.setData(contactUri);
		context.startActivity(intentContact);
	}

	@Override
	public void onVisibilityChanged(Context context, int cocktailId, int visibility) {
		super.onVisibilityChanged(context, cocktailId, visibility);
		// 1: the cocktail panel became visible
		if (visibility == 1) {
			// Triggers the factory's onDataSetChanged, so the call log is reloaded each time the
			// panel is shown.
			SlookCocktailManager.getInstance(context).notifyCocktailViewDataChanged(cocktailId, R.id.widgetlist);
		}
	}

	private void setPendingIntent(Context context, RemoteViews views, int viewId) {
		// Only the list view gets a click template; any other id is left unchanged.
		switch (viewId) {
		case R.id.widgetlist:
			views.setPendingIntentTemplate(viewId,
					getPendingSelfIntentUnlockScreen(context, Constants.COCKTAIL_LIST_ADAPTER_CLICK_ACTION));
			break;

		default:
			break;
		}
	}

//	Forming templateIntent (PendingIntent)
	protected PendingIntent getPendingSelfIntentUnlockScreen(Context context, String action) {
		// Request code 0 with FLAG_UPDATE_CURRENT means calls with the same action share one
		// PendingIntent. The row fill-in intents then add CONTACT_ID and CONTACT_NUM at click
		// time.
		Intent intent = new Intent(context, WakeLookActivity.class);
		intent.setAction(action);
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	protected PendingIntent getPendingSelfIntent(Context context, String action) {
		// Targets this provider class as a broadcast, so the action would arrive in onReceive.
		Intent intent = new Intent(context, getClass());
		intent.setAction(action);
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Log.d(TAG, "onEnabled");

	}

}
