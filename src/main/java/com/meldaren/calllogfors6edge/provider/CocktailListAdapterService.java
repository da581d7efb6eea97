/*
 * Hands the host a new CocktailListAdapterFactory, built on the application context, each time
 * onGetViewFactory is called; the provider's onUpdate points the panel list at this service.
 */
package com.meldaren.calllogfors6edge.provider;

import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViewsService;

public class CocktailListAdapterService extends RemoteViewsService {

	private static final String TAG = "CocktailListAdapterService";
	
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {

		Log.d(TAG, "zorro onGetViewFactory");
		return new CocktailListAdapterFactory(getApplicationContext());
	}

}
