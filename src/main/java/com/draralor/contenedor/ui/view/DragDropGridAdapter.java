/*
 * Feeds a paged drag-and-drop grid with a single page of favorites, building a tile view for each
 * entry and wiring its clicks and long clicks. Each descriptor is one of two kinds. A catalog
 * entry is loaded from the database by numeric id, and an app entry is resolved by package name
 * through the package manager. Both kinds become a ViewItem whose nested layout is reshaped here
 * for a four-column grid. Long clicks on a tile are handed to the grid, which then calls
 * swapItems, deleteItem and getItemAt to reorder or drop entries in the page's list.
 */
package com.draralor.contenedor.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.PInfo;
import com.draralor.contenedor.utils.dragdropgrid.PagedDragDropGrid;
import com.draralor.contenedor.utils.dragdropgrid.PagedDragDropGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragDropGridAdapter implements PagedDragDropGridAdapter {
    private Context context;
    private DeleteFavoriteInterface mDeleteListener;
    /**
     * Holds only the page the constructor adds, since nothing else adds to it; pageCount and
     * itemsInPage both rely on index 0 being the only page.
     */
    private List<Page<FavoriteItemDescriptor>> pages=new ArrayList<Page<FavoriteItemDescriptor>>();
    /**
     * Grid that long clicks are forwarded to, so it can start a drag.
     */
    private PagedDragDropGrid gridview;
    private Bitmap bitmapIcon;
    public static Items itemsRecovered;
    
    
   
    public DragDropGridAdapter(Context context, PagedDragDropGrid gv, List<FavoriteItemDescriptor> favsHash, DeleteFavoriteInterface deleteListener) {
    	this.context=context;
    	gridview=gv;
    	mDeleteListener=deleteListener;
        // The given list becomes the items of the one page, which swapItems and deleteItem then
        // act on through Page.
        Page<FavoriteItemDescriptor> page1=new Page<FavoriteItemDescriptor>();
        page1.setItems(favsHash);
        pages.add(page1);
    }
    @Override
	public int pageCount() {
		return 1; //only one Page
	}
	private List<FavoriteItemDescriptor> itemsInPage(int page) {
		// Any index below 1 reads from the page list, so page 0 gives the favorites; page 1 and
		// above get an empty immutable list, which makes itemCountInPage report 0 for them.
		return (1 > page) ? pages.get(page).getItems() : Collections.<FavoriteItemDescriptor> emptyList();
	}

	//Show the information of the element in each grid relative to its page
    @Override
    public View view(int page, int i) {
    	ViewItem viewItem=null;
    	// For any page other than 0 the list is empty, so get throws for every i.
    	FavoriteItemDescriptor item=getItem(page, i);
    	
    	Log.i("item FavoriteItemDescriptor"," id: "+item.id+" index: "+ item.index + 
    			" name: "+item.name + " img: "+item.img + " isFavorite: "+item.isFavorite + " isIdeasItem : "+ item.isIdeasItem);
    
    	// Catalog favorites keep their database id as a decimal string in item.id; parseInt throws
    	// NumberFormatException for anything else.
    	if(item.isIdeasItem){
    		Items.Item itemObj= DatabaseManager.recoverItemFromDb(Integer.parseInt(item.id));
    			Log.i("item ideas : ",itemObj.itemId + " " + itemObj.name);

    		viewItem	 = new IdeasItemView(context,itemObj,4,0);
    	}else{
    		// App favorites keep a package name in item.id; when it is not installed the tile
    		// still appears, labelled "App" with a null icon.
    		PInfo pInfo = new PInfo();
    		try{
    	    PackageInfo p = AppDelegate.getInstance().getApplicationContext().getPackageManager().getPackageInfo(item.id, 0);
    		pInfo.appname = p.applicationInfo.loadLabel(AppDelegate.getInstance().getApplicationContext().getPackageManager()).toString();
    		pInfo.pname = p.packageName;
    		pInfo.icon =  p.applicationInfo.loadIcon(AppDelegate.getInstance().getApplicationContext().getPackageManager());
    		}catch(PackageManager.NameNotFoundException ex){
    			//The package doesn't exist
    			pInfo.appname = "App";
        		pInfo.pname = item.id;
        		pInfo.icon = null;
    		}    	
    		
    		// Built from the application context; the 4 matches the four-column width computed
    		// below.
    		viewItem= new FavoritesItem(AppDelegate.getInstance().getApplicationContext(), pInfo, 4);
    	}
 
    	// Both branches yield a ViewItem, so the delete callback and the layout code that follows
    	// apply to either kind.
    	viewItem.setDeleteFavoriteInterface(mDeleteListener);
		
    // A quarter of the window width minus 5 px, e.g. windowWidth 1080 gives 270 - 5 = 265 px; the
    // same params object is reused for the inner LinearLayout.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(((AppDelegate.windowWidth/4)-5), LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0,5, 0, 0);
    viewItem.setLayoutParams(layoutParams);
    //set the id of every element to use later
    viewItem.setId(i);
	//list of params to set the size of the item
    //In item image and symbol of menu img
    LinearLayout ln_child= (LinearLayout)viewItem.getChildAt(0);
    ln_child.setLayoutParams(layoutParams);
    // These casts depend on the ViewItem layout: child 0 must be a LinearLayout whose child 0 is a
    // RelativeLayout with at least three children, or the casts and getChildAt calls fail.
    RelativeLayout rl_child= (RelativeLayout)ln_child.getChildAt(0);
    LinearLayout.LayoutParams rlp=(LinearLayout.LayoutParams) rl_child.getLayoutParams();
    // Child 0 of the RelativeLayout is hidden, child 1 is centred horizontally and child 2 is
    // pinned to the top right corner.
    rl_child.getChildAt(0).setVisibility(View.GONE);
    rl_child.setLayoutParams(rlp);
    
    RelativeLayout.LayoutParams lp_menu = (RelativeLayout.LayoutParams)rl_child.getChildAt(2).getLayoutParams();
    lp_menu.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    lp_menu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)rl_child.getChildAt(1).getLayoutParams();
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    rl_child.getChildAt(1).setLayoutParams(lp);    
    rl_child.getChildAt(2).setLayoutParams(lp_menu);
	
	View.OnLongClickListener listenerLong = new View.OnLongClickListener() {
		
        public boolean onLongClick(View v) {        	 
	 		 Log.i("onLongClick","onLongClick" + v); 
	 	       // The grid's return value tells Android whether the long click was consumed.
	 	       return gridview.onLongClick(v);    	
	    }
		};
	 View.OnClickListener listenerClick = new View.OnClickListener() {
		 
	        public void onClick(View v) {
	        	Log.i("click on item ","click on viewItem " + v);
	        	// Climbs from the clicked view to its ViewItem: menu and principal sit under a
	        	// RelativeLayout and a LinearLayout, ln_txt_icon under one LinearLayout, matching
	        	// the hierarchy cast above; other ids are ignored.
	        	if (v.getId() == R.id.menu || v.getId() == R.id.principal ) {
		        	RelativeLayout rl = (RelativeLayout) v.getParent();
		        	LinearLayout ll = (LinearLayout) rl.getParent();
		        	ViewItem vi = (ViewItem) ll.getParent();
		 	       vi.onClickCompound(v); 
	        	}else if (v.getId() == R.id.ln_txt_icon  ) {
		        	LinearLayout ll = (LinearLayout) v.getParent();
		        	ViewItem vi = (ViewItem) ll.getParent();
		 	       vi.onClickCompound(v); 
	        	}
	 	}};
	 	
	 	ImageView menu = (ImageView) viewItem.findViewById(R.id.menu);
		ImageView principal =  (ImageView) viewItem.findViewById(R.id.principal);
		LinearLayout txtIcon = (LinearLayout) viewItem.findViewById(R.id.ln_txt_icon);
		menu.setOnClickListener(listenerClick);
		principal.setOnClickListener(listenerClick);
		txtIcon.setOnClickListener(listenerClick);
	 	viewItem.setClickable(true);
	 // Only child 1 of the RelativeLayout gets the long-click listener, so drags start from there
	 // while the menu, main image and text row take plain clicks.
	 rl_child.getChildAt(1).setOnLongClickListener(listenerLong);	 
   
    Log.i("item viewItem draw"," VI "+viewItem);
    
    return viewItem;
    
    }
    
    
    
	//Get the item info
    private FavoriteItemDescriptor getItem(int page, int i) {
        List<FavoriteItemDescriptor> items = itemsInPage(page);
        return items.get(i);
    }
	@Override
	public int rowCount() {
		return -1;
	}
	@Override
	public int columnCount() {
		return -1;
	}
	@Override
	public int itemCountInPage(int page) {
		return itemsInPage(page).size();
	}
	
	@Override
	public void printLayout() {
		int i=0;

		for (Page<FavoriteItemDescriptor> p : pages) {
			Log.d("Page", Integer.toString(i++));
		}
		
	}
	private Page getPage(int pageIndex) {
        return pages.get(pageIndex);
    }



	@Override
	public void swapItems(int pageIndex, int itemIndexA, int itemIndexB) {
		Log.i("swapItems","swapItems");
		// Swaps and deletes go to the Page, whose list itemsInPage and getItemAt read from
		// afterwards.
		getPage(pageIndex).swapItems(itemIndexA, itemIndexB);
		
	}
	@Override
	public void deleteItem(int pageIndex, int itemIndex) {
		getPage(pageIndex).deleteItem(itemIndex);
	}
	@Override
	public int deleteDropZoneLocation() {
		return 2;
	}
	@Override
	public boolean showRemoveDropZone() {
		return true;
	}
	@Override
	public void moveItemToPreviousPage(int pageIndex, int itemIndex) {
		
	}
	@Override
	public void moveItemToNextPage(int pageIndex, int itemIndex) {
		
	}
	@Override
	public int getPageWidth(int pageIndex) {
		return 0;
	}
	@Override
	public Object getItemAt(int pageIndex, int itemIndex) {
		FavoriteItemDescriptor obj= (FavoriteItemDescriptor) getPage(pageIndex).getItems().get(itemIndex);
		// Writes the current position into the descriptor on each read, so an entry read at
		// position 3 after a swap carries index 3.
		obj.index=itemIndex;		
		return obj;
	}
	@Override
	public boolean disableZoomAnimationsOnChangePage() {
		return true;
	}
	

	
	
}
