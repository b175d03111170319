/*
 * Builds the PendingIntent a widget item fires on click, aimed at RecommenderService. A purchase
 * action carries type, section, id, feed and the element. An image action carries the element,
 * feed and position.
 */
package com.draralor.contenedor.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.draralor.contenedor.model.Element;

public class PendingIntentHelper {
	
	public static enum WidgetClickAction{
		IMAGE,
		PURCHASE
	}
	
	public static PendingIntent creteOnClickPendingIntent(Context context, Element element, int position, int feedId, WidgetClickAction action){ 
		
		Intent intent = new Intent(context, RecommenderService.class);
		
		PendingIntent pendingIntent = null;
		
		if(action == WidgetClickAction.PURCHASE){ 
			intent.putExtra(RecommenderService.ELEMENT_TYPE, element.elementType);
			intent.putExtra(RecommenderService.ELEMENT_SECTION,  element.widgetSection);
			intent.putExtra(RecommenderService.ELEMENT_ID, element.id);
			intent.putExtra(RecommenderService.ELEMENT_FEEDID, feedId);
			intent.putExtra(RecommenderService.ELEMENT_PENDINGINTENT, element);
			intent.setAction(RecommenderService.RECOMMENDER_PENDING_INTENT_ACTION);
		}else{
			/// INTENT TO DOWNLOAD IMAGES IN THE BACKGROUND
			intent.putExtra(RecommenderService.ELEMENT_PENDINGINTENT, element);
			intent.putExtra(RecommenderService.ELEMENT_FEEDID, feedId);
			intent.putExtra(RecommenderService.ELEMENT_POSITION, position);
			intent.setAction(RecommenderService.RECOMMENDER_PENDING_INTENT_ACTION_IMAGE);
		}
		
		// The request code comes from this Intent object's hash code, so separate calls normally
		// get separate PendingIntents instead of sharing one set of extras; FLAG_CANCEL_CURRENT
		// replaces any existing match.
		pendingIntent = PendingIntent.getService(context , intent.hashCode() , intent , PendingIntent.FLAG_CANCEL_CURRENT);
		
		return pendingIntent;
		
	}

}
