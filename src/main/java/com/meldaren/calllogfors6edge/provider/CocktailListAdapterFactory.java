/*
 * Supplies the rows of the edge panel list. It loads the call log through Controller.getAllCallLog
 * when constructed and again on each onDataSetChanged, and builds one RemoteViews row per entry in
 * getViewAt, with at most 45 rows. Each row maps its number to a contact id. It shows the contact
 * name and photo, or the bare number and a random default avatar, plus a call direction icon and
 * an optional divider. Each row also attaches a fill-in intent carrying the contact id and number,
 * which the host merges with the provider's click template.
 */
package com.meldaren.calllogfors6edge.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.meldaren.calllogfors6edge.R;
import com.meldaren.calllogfors6edge.controller.AppPreferences;
import com.meldaren.calllogfors6edge.controller.ContactManager;
import com.meldaren.calllogfors6edge.controller.Controller;
import com.meldaren.calllogfors6edge.model.Constants;
import com.meldaren.calllogfors6edge.model.ModelCallLog;
import com.meldaren.calllogfors6edge.model.ModelContact;

import java.util.ArrayList;
import java.util.Random;

public class CocktailListAdapterFactory implements RemoteViewsService.RemoteViewsFactory {
	
	/**
	 * Replaced as a whole on each reload; getViewAt reads it by position, so positions must stay
	 * below getCount.
	 */
	private ArrayList<ModelCallLog> modelCallLogs;
	
	/**
	 * Static, so every factory instance shares it and each constructor overwrites it with its own
	 * context.
	 */
	private static Context mContext;

	static final String TAG = "CocktailListAdapter ";

	public CocktailListAdapterFactory(Context context) {

		Log.d(TAG, "CocktailListAdapterFactory constructor ");
		
		mContext = context;
		
		modelCallLogs = Controller.getAllCallLog(context);

	}

	@Override
	public int getCount() {
		
		// Caps the list: 60 call log entries give 45 rows, while 10 give 10.
		if(modelCallLogs.size() < 45){
			
			return modelCallLogs.size();
		}
		
				return 45;
	}

	@Override
	public long getItemId(int position) {

		// Ids are just positions, which is consistent with hasStableIds returning false.
		return position;
	}

	@Override
	public RemoteViews getLoadingView() {

		// Returning null lets the host use its default loading view.
		return null;
	}

	@Override
	public RemoteViews getViewAt(int position) {

		// Looks up the row layout for the current theme on every call, so a theme change shows up
		// on the next refresh.
		RemoteViews itemView = new RemoteViews(mContext.getPackageName(), 
				Constants.themes[AppPreferences.getInstance(mContext).getCurrentThemes()][1]);
			
		ModelCallLog modelCallLog = modelCallLogs.get(position);

		String number = modelCallLog.getNumber();
		
		String type = modelCallLog.getType();

		String date = modelCallLog.getDate().toUpperCase();

		// The provider opens this contact when the id is non-empty, opens the call log when the id
		// is empty, and does nothing when it is null.
		String sContactId = ContactManager.fetchContactIdFromPhoneNumber(mContext, number);
	
		Bundle extras = new Bundle();
		// The same fill-in intent goes on the row, avatar and type icon, so a tap on any of them
		// sends the same id and number.
		Intent fillIntent = new Intent();
		fillIntent.setAction(Constants.COCKTAIL_LIST_ADAPTER_CLICK_ACTION);
		
		extras.putString(Constants.CONTACT_ID, sContactId);
		
		extras.putString(Constants.CONTACT_NUM, number);

		fillIntent.putExtras(extras);
		itemView.setOnClickFillInIntent(R.id.widget_item_layout, fillIntent);
		itemView.setOnClickFillInIntent(R.id.imgAvata, fillIntent);
		itemView.setOnClickFillInIntent(R.id.imgType, fillIntent);
		
		ModelContact modelContact = ContactManager.getContactByID(mContext, sContactId);

		if (modelContact != null) {

			itemView.setTextViewText(R.id.txtName, modelContact.getName());

			Bitmap contactPhoto;

			// The circle preference routes the photo through Controller.getCroppedBitmap;
			// otherwise the photo is used as is.
			if (AppPreferences.getInstance(mContext).isCircle()) {

				contactPhoto = Controller.getCroppedBitmap(ContactManager.getContactPhoto(mContext, sContactId));
			} else {

				contactPhoto = ContactManager.getContactPhoto(mContext, sContactId);
			}

			// When there is no photo, the layout's own image stays in place.
			if (contactPhoto != null) {

				itemView.setImageViewBitmap(R.id.imgAvata, contactPhoto);
			}

		} else {

			// Gives 0, 1 or 2 and is drawn again on every bind, so an unknown number's avatar can
			// change between refreshes.
			int avatarIndex = new Random().nextInt(3);

			itemView.setTextViewText(R.id.txtName, number);

			Bitmap contactPhoto;

			if (AppPreferences.getInstance(mContext).isCircle()) {

				contactPhoto = Controller.getCroppedBitmap(BitmapFactory.decodeResource(
									mContext.getResources(), Constants.AVATARS[avatarIndex]));
			} else {

				contactPhoto = BitmapFactory.decodeResource(mContext.getResources(), 
																Constants.AVATARS[avatarIndex]);
			}

			if (contactPhoto != null) {

				itemView.setImageViewBitmap(R.id.imgAvata, contactPhoto);
			}
		}

		itemView.setTextViewText(R.id.txtTime, date);
		// A non-numeric type throws NumberFormatException. Any code other than incoming, outgoing
		// and missed shows the reject icon.
		switch (Integer.parseInt(type)) {
		case CallLog.Calls.INCOMING_TYPE:
			itemView.setInt(R.id.imgType,"setBackgroundResource", R.drawable.type_in );
			break;
		case CallLog.Calls.OUTGOING_TYPE:
			itemView.setInt(R.id.imgType,"setBackgroundResource", R.drawable.type_out );
			break;
			
		case CallLog.Calls.MISSED_TYPE:
			itemView.setInt(R.id.imgType,"setBackgroundResource", R.drawable.type_miss );
			break;

		default:
			itemView.setInt(R.id.imgType,"setBackgroundResource", R.drawable.type_reject );
			break;
		}
		
		if(AppPreferences.getInstance(mContext).isDevider()){
			itemView.setViewVisibility(R.id.txtDevider, View.VISIBLE);
		}else{
			itemView.setViewVisibility(R.id.txtDevider, View.GONE);	
		}

		return itemView;
	}

	@Override
	public int getViewTypeCount() {

		// Every row inflates the same theme row layout, so there is only one view type.
		return 1;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDataSetChanged() {

		Log.d(TAG, "zorro ondataSetChange");

		// Runs when the provider calls notifyCocktailViewDataChanged; the rows are then rebuilt
		// from this fresh list.
		modelCallLogs = Controller.getAllCallLog(mContext);
	}

	@Override
	public void onDestroy() {
	}
}
