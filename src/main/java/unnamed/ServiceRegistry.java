package unnamed;

import dorlaza.iu.com.amlibrary.services.AdFetchService;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;
import dorlaza.iu.com.amlibrary.services.DownloadService;
import dorlaza.iu.com.amlibrary.services.EventManagerService;
import dorlaza.iu.com.amlibrary.services.GeoFenceHelperService;
import dorlaza.iu.com.amlibrary.services.IULocationHelperService;
import dorlaza.iu.com.amlibrary.services.RegistrationService;
import dorlaza.iu.com.amlibrary.vas.IUVasService;

import java.util.HashMap;

/**
 * The SDK's services (workers) by the name work is queued under.
 */
public final class ServiceRegistry {
    public static final HashMap<String, Class> WORKERS = new HashMap<>();

    static {
        WORKERS.put("AD_FETCH", AdFetchService.class);
        WORKERS.put("AD_PROCESS", AdProcessorService.class);
        WORKERS.put("REGISTER", RegistrationService.class);
        WORKERS.put("LOCATION_HELPER", IULocationHelperService.class);
        WORKERS.put("DOWNLOAD_SERVICE", DownloadService.class);
        WORKERS.put("EVENT_MANAGER_SERVICE", EventManagerService.class);
        WORKERS.put("GEOFENCE", GeoFenceHelperService.class);
        WORKERS.put("VAS_SERVICE", IUVasService.class);
    }
}
