package com.draralor.contenedor.ui.app;

import android.app.ActionBar;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.TopItem;
import com.draralor.contenedor.ui.view.SearchListAdapter;
import com.draralor.contenedor.utils.SearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results for the text typed in the header. Extras: "hashMap", the matches the header
 * found (a list of SearchItem), and "txtSearch", the text; without matches the text is searched
 * again. The apps installed on the phone (section 8) come after a row with their count (section
 * 10). A tap opens the item's detail (catalog 3, music 0, games 1) or the installed app (8).
 */
public class Search extends ListActivity {

	public static final String SECTION_COUNT_ROW = "10";
	private static final String SECTION_PHONE = "8";

	private List<SearchItem> results;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.header_detail);

		String text = getIntent().getStringExtra("txtSearch");
		List<SearchItem> found = (List<SearchItem>) getIntent().getSerializableExtra("hashMap");
		if (found == null && text != null) {
			found = DatabaseManager.readToSearch(text);
		}
		if (found == null) {
			found = new ArrayList<SearchItem>();
		}
		((TextView) findViewById(R.id.txt_search)).setText(text);

		results = new ArrayList<SearchItem>();
		int phoneCount = 0;
		int phonePosition = -1;
		for (SearchItem item : found) {
			if (SECTION_PHONE.equals(item.section)) {
				phoneCount++;
				if (phonePosition < 0) {
					phonePosition = results.size();
					results.add(new SearchItem(null, null, SECTION_COUNT_ROW, null, null, null, null, null, null, null));
				}
			}
			results.add(item);
		}
		findViewById(R.id.textNoResults).setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
		setListAdapter(new SearchListAdapter(results, phonePosition, phoneCount));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		SearchItem item = results.get(position);
		int section = Integer.parseInt(item.section);
		if (section == 3) {
			Items.Item catalogItem = DatabaseManager.recoverItemFromDb(Integer.parseInt(item.id));
			AppDelegate.openDetail(catalogItem, 0);
		} else if (section == 0 || section == 1) {
			List<TopItem> tops = section == 0 ? DatabaseManager.recoverMusikFromDb(0) : DatabaseManager.recoverGamesFromDb(0);
			for (int i = 0; i < tops.size(); i++) {
				if (String.valueOf(tops.get(i).getId()).equals(item.id)) {
					AppDelegate.openDetailTopItem(section, i);
					break;
				}
			}
		} else if (section == 8) {
			AppDelegate.openAppInstall(item.packageName);
		}
	}
}
