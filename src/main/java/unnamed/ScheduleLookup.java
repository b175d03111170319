package unnamed;

import android.content.Context;

import java.util.Calendar;

import dorlaza.iu.com.amlibrary.data.DeliveryWindow;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;

/**
 * The next delivery window to open: the first window starting later today, else the first one of
 * the following days (days are Calendar.DAY_OF_WEEK, times minutes after midnight).
 */
public final class ScheduleLookup {

    private ScheduleLookup() {
    }

    public static DeliveryWindow getDeliveryWindow(Context context) {
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(context);
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_WEEK);
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        DeliveryWindow window = db.getDeliveryWindowDao().getNextWindow(today, minutes);
        for (int i = 1; window == null && i <= 7; i++) {
            int day = (today - 1 + i) % 7 + 1;
            window = db.getDeliveryWindowDao().getNextWindow(day, -1);
        }
        return window;
    }
}
