/*
 * Turns a JSON array of music track records into TopItem entries for the music store. Each record
 * must supply name, phonogramId, price, albumCover, albumId, albumName and artistName. The link
 * and poster URL are built by appending trimmed values to fixed store URL prefixes, and the artist
 * list is joined into one publisher string. getTopItems returns the list from the last call, or
 * null before the first one.
 */
package com.draralor.contenedor.model;

import android.util.Log;

import com.draralor.contenedor.io.JSONResponse;
import com.draralor.contenedor.io.exception.ParsingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicTrack extends JSONResponse {
	private List<TopItem> items ;

	public List<TopItem> getTopItems() {
		return items;
	}

	@Override
	public void processId(long id) throws IOException, ParsingException,
			JSONException {
		// IGNORAR
	}

	@Override
	public void processImpresiones(String impresionId, String url)
			throws IOException, ParsingException, JSONException {
		// IGNORAR
	}

	@Override
	public void processComentarios(String url) throws IOException,
			ParsingException {
		// IGNORAR
	}

	@Override
	public void retrieveData(JSONArray aJsonArray) throws JSONException {
		Log.i("kemoitemmsica", ""+aJsonArray);
		// The list is replaced on each call, and every record is added, with no filtering on
		// title.
		items = new ArrayList<TopItem>();
		int jsonLen = aJsonArray.length();
		for (int i = 0; i < aJsonArray.length(); i++) {
			JSONObject json_data = aJsonArray.getJSONObject(i);
			TopItem item = new TopItem();
			// A missing key throws JSONException and stops the parse, leaving items with only the
			// records before it.
			item.setTitle(json_data.getString("name").trim());
			item.setLink("http://m.claromusica.com?ct=mx&option=com_impagina&p=pos-imdd&is_preview=0&tpb=0&fonograma_id=" + json_data.getString("phonogramId").trim());
			item.setPrice(json_data.getString("price").trim());
			item.setPosterUrl("http://www.claromusica.com/fotos/180x180/"+json_data.getString("albumCover").trim());
			item.setCategory("New Releases");
			item.setAlbumId(json_data.getString("albumId").trim());
			Log.i("search_product_list", " albumId "+json_data.getString("albumId").trim());

			item.setAlbumName(json_data.getString("albumName").trim()); 
			
			// artistName holds the text of a JSON array, which is parsed again here; text that is
			// not a valid array throws JSONException. Names ["A","B"] join to "A & B & ", which is
			// trimmed below to "A & B"; an empty array gives "".
			JSONArray publisherJSON = new JSONArray(json_data.getString("artistName"));
			String publisherString = "";
			for(int j=0; j<publisherJSON.length(); j++){
				publisherString += publisherJSON.optString(j) + " & ";
			}
			// drop the trailing " & " separator
			if (publisherString.length() >= 3) {
				publisherString = publisherString.substring(0, publisherString.length()-3);
			}
			item.setPublisher(publisherString);
			
			// 0 - Music, 1 - Games
			item.setStoreType(0);
			
			Log.i("kemo_item_música", ""+item.getAlbumId());


			items.add(item);

		}
	}

}
