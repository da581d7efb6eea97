/*
 * Shared constants for the call log edge panel: the intent action and extra keys passed between
 * list rows and the provider, default avatars for unknown numbers, and a theme table of layouts.
 * The panel provider and the list factory both read the theme table using the theme number from
 * AppPreferences, so the row order here decides which layouts each theme number selects.
 * BG_THEME_PREVIEW, SIZE_THEMES and themes all hold eight entries.
 */
package com.meldaren.calllogfors6edge.model;

import com.meldaren.calllogfors6edge.R;

public class Constants {
	
	public static final String CONTACT_ID = "calllogfornoteedge.CONTACT_ID";
	public static final String CONTACT_NUM = "calllogfornoteedge.CONTACT_NUM";
	public static final String COCKTAIL_LIST_ADAPTER_CLICK_ACTION = "com.meldaren.calllogfornoteedge.COCKTAIL_LIST_ADAPTER_CLICK_ACTION";
	public static final int SIZE_THEMES = 8;
	/**
	 * Drawn from at random by the list factory for call log numbers that have no matching contact.
	 */
	public static final int[] AVATARS = { 	
											R.drawable.acvata_defalt_1,
											R.drawable.acvata_defalt_2, 
											R.drawable.acvata_defalt_3,
											R.drawable.acvata_defalt_4};
	
		private static final int[] themeTransparent = 
		{ 
			R.layout.panel_layout, 				R.layout.panel_item
		};
		
		private static final int[] themeTransparent2 = 		
		{ 
			R.layout.panel_layout,				R.layout.panel_item
		};
	
		private static final int[] themeDark = 
		{ 
			R.layout.panel_layout_dark, 			R.layout.panel_item_dark
		};
		
		private static final int[] themeDark2 = 
		{ 
			R.layout.panel_layout_dark, 			R.layout.panel_item_dark
		};
		
		private static final int[] themeSunshine = 
		{ 
			R.layout.panel_layout_sunshine, 		R.layout.panel_item_sunshine
		};
		
		private static final int[] themeSunshine2 = 
		{ 
			R.layout.panel_layout_sunshine, 		R.layout.panel_item_sunshine
		};
		
		private static final int[] themeBlue = 
		{ 
			R.layout.panel_layout_blue, 			R.layout.panel_item_blue
		};
		
		private static final int[] themeBlue2 = 
		{ 
			R.layout.panel_layout_blue, 			R.layout.panel_item_blue
		};
		
		/**
		 * Row index is the theme number. Column 0 is the panel layout used by the provider and
		 * column 1 is the row layout used by the list factory. The order differs from the
		 * declarations above: rows 4 and 5 are blue, and rows 6 and 7 are sunshine. Each pair of
		 * rows shares the same layouts.
		 */
		public static final int[][] themes = new int[][] 
		{ 
			themeTransparent, 		themeTransparent2, 
			themeDark,				themeDark2,
			themeBlue,				themeBlue2,
			themeSunshine,			themeSunshine2
		};
	
		/**
		 * Eight preview images, the same count as the theme rows and SIZE_THEMES.
		 */
		public static final int[] BG_THEME_PREVIEW = 
		{ 
			R.drawable.panel_1,		R.drawable.panel_2,
			R.drawable.panel_3,		R.drawable.panel_4,
			R.drawable.panel_5,		R.drawable.panel_6,
			R.drawable.panel_7,		R.drawable.panel_8,
		};
}
