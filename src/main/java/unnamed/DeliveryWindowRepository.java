package unnamed;

import dorlaza.iu.com.amlibrary.data.DeliveryWindow;
import java.util.List;

/**
 * Queries of the DeliveryWindow table (DorlazaDB); implemented by DeliveryWindowDao.
 */
public interface DeliveryWindowRepository {
    void deleteAll();
    long[] insertWindows(List<DeliveryWindow> deliveryWindows);
    List<DeliveryWindow> getWindowsByDayAndAdId(int dayOfWeek, String adId);
    void deleteByAdId(String adId);
    DeliveryWindow getWindow(String adId, int dayOfWeek, int time);
    List<DeliveryWindow> getWindowsByAdId(String adId);
    DeliveryWindow getNextWindow(int dayOfWeek, int time);
}
