/*
 * Holds helpers over the app's item model and its update notification. One finds a package name
 * among the application items. The other posts an update notice that opens this app's own store
 * page.
 */
package com.draralor.contenedor.utils.app;

import android.content.Context;

import com.draralor.contenedor.R;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.utils.android.MarketUtils;

public class AppUtils {
	
	public static boolean isPackageInIdeas(Items items, String packageName) {
		boolean b = false;
		
		// The applications list is searched first and the recomender list only when no match was
		// found. Only items whose type is exactly "application" count, and both lists must be
		// non-null.
		for( Items.Item item : items.applications ) {
			if ( item.type.equals("application") && item.id.equals(packageName) ) {
				b = true;
				break;
			}
		}
		
		if ( !b ) {
			for( Items.Item item : items.recomender ) {
				if ( item.type.equals("application") && item.id.equals(packageName) ) {
					b = true;
					break;
				}
			}
		}

		return b;
	}	
	
    public static void sendNotificationToUpdate(Context ctx) {
        int icPushNotification = R.drawable.ic_push;
        String title = ctx.getResources().getString(R.string.app_name);
        String description = ctx.getResources().getString(R.string.app_description_update);
        // The package name is fixed, so the notification always opens this app's own listing,
        // whichever context is passed.
        MarketUtils.sendNotificationToUpdate(
        		ctx, 
        		"com.draralor.contenedor", 
        		icPushNotification, 
        		title, 
        		description
        		);

    }
    
}
