/*
 * Stand-in for the edge-panel SDK's manager, which no registry serves, and for the edge-screen
 * host behind it: it holds each panel's views as the edge screen would show them, and records the
 * list reloads asked of the host. Written from this app's callers.
 */
package com.samsung.android.sdk.look.cocktailbar;

import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SlookCocktailManager {
	private static SlookCocktailManager instance;

	/** The application this process runs; a new one (a new process) gets a new host. */
	private final Context application;
	private final Map<Integer, RemoteViews> panels = new LinkedHashMap<Integer, RemoteViews>();
	private final List<int[]> reloads = new ArrayList<int[]>();

	private SlookCocktailManager(Context application) {
		this.application = application;
	}

	public static synchronized SlookCocktailManager getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.application != application) {
			instance = new SlookCocktailManager(application);
		}
		return instance;
	}

	public void updateCocktail(int cocktailId, RemoteViews views) {
		panels.put(cocktailId, views);
	}

	/**
	 * The provider argument is ignored, and every panel ever updated is returned. The SDK returns
	 * only the panels bound to that provider.
	 */
	public int[] getCocktailIds(ComponentName provider) {
		int[] ids = new int[panels.size()];
		int i = 0;
		for (int id : panels.keySet()) {
			ids[i++] = id;
		}
		return ids;
	}

	public void notifyCocktailViewDataChanged(int cocktailId, int viewId) {
		reloads.add(new int[] { cocktailId, viewId });
	}

	/** The views the panel shows, or null for a panel never updated. */
	public RemoteViews getCocktailViews(int cocktailId) {
		return panels.get(cocktailId);
	}

	/** Whether a reload of that list view of that panel was asked for. */
	public boolean isReloadAsked(int cocktailId, int viewId) {
		for (int[] reload : reloads) {
			if (reload[0] == cocktailId && reload[1] == viewId) {
				return true;
			}
		}
		return false;
	}
}
