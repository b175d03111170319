/*
 * Filters an adapter's rows through CursorCallbacks. Filter runs performFiltering, which queries
 * for the constraint, on its worker thread, and publishResults hands the new cursor to
 * changeCursor on the UI thread. A null cursor from runQuery reports zero results and leaves the
 * adapter's current cursor in place.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

class CursorFilter extends Filter
{
    CursorFilter.CursorCallbacks adapter;

    CursorFilter ( CursorFilter.CursorCallbacks adapter )
    {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering ( CharSequence constraint )
    {
        Cursor cursor = adapter.runQuery ( constraint );
        FilterResults results = new FilterResults ();
        if ( cursor != null )
        {
            results.count = cursor.getCount ();
            results.values = cursor;
        }
        else
        {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults ( CharSequence constraint, FilterResults results )
    {
        Cursor oldCursor = adapter.getCursor ();
        // The cursor is swapped only when it differs from the current one, so publishing the same
        // cursor again makes no changeCursor call.
        if ( results.values != null && results.values != oldCursor )
        {
            adapter.changeCursor ( (Cursor)results.values );
        }
    }

    @Override
    public CharSequence convertResultToString ( Object resultValue )
    {
        return adapter.convertToString ( (Cursor)resultValue );
    }

    interface CursorCallbacks
    {
        CharSequence convertToString ( Cursor cursor );

        Cursor getCursor ();

        Cursor runQuery ( CharSequence constraint );

        void changeCursor ( Cursor cursor );
    }

}
