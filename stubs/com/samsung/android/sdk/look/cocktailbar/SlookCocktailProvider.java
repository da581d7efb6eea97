/*
 * Stand-in for the edge-panel SDK's provider base class, which no registry serves: it turns the
 * edge-screen host's broadcasts into the provider's callbacks. Written from this app's callers.
 */
package com.samsung.android.sdk.look.cocktailbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SlookCocktailProvider extends BroadcastReceiver {
	public static final String ACTION_COCKTAIL_UPDATE = "com.samsung.android.cocktail.action.COCKTAIL_UPDATE";
	public static final String ACTION_COCKTAIL_ENABLED = "com.samsung.android.cocktail.action.COCKTAIL_ENABLED";
	public static final String ACTION_COCKTAIL_VISIBILITY_CHANGED = "com.samsung.android.cocktail.action.COCKTAIL_VISIBILITY_CHANGED";
	public static final String EXTRA_COCKTAIL_IDS = "cocktailIds";
	public static final String EXTRA_COCKTAIL_ID = "cocktailId";
	public static final String EXTRA_COCKTAIL_VISIBILITY = "cocktailVisibility";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_COCKTAIL_UPDATE.equals(action)) {
			int[] ids = intent.getIntArrayExtra(EXTRA_COCKTAIL_IDS);
			if (ids != null) {
				onUpdate(context, SlookCocktailManager.getInstance(context), ids);
			}
		} else if (ACTION_COCKTAIL_ENABLED.equals(action)) {
			onEnabled(context);
		} else if (ACTION_COCKTAIL_VISIBILITY_CHANGED.equals(action)) {
			onVisibilityChanged(context, intent.getIntExtra(EXTRA_COCKTAIL_ID, 0),
					intent.getIntExtra(EXTRA_COCKTAIL_VISIBILITY, 0));
		}
	}

	public void onUpdate(Context context, SlookCocktailManager cocktailManager, int[] cocktailIds) {
	}

	public void onEnabled(Context context) {
	}

	public void onVisibilityChanged(Context context, int cocktailId, int visibility) {
	}
}
