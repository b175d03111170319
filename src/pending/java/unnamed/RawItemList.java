/*
 * Raw List extension that adds item access, copying and an addItem taking fe values.
 */
package unnamed;

import com.google.android.gms.internal.ads.fe;

import java.util.List;

public interface RawItemList extends List {

    List<?> getItems();

    RawItemList copy();

    void addItem(fe item);

    Object getItemAt(int index);
}
