package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdDisplayOption;
import dorlaza.iu.com.amlibrary.data.AdEngagement;
import dorlaza.iu.com.amlibrary.data.AdEngagementUsage;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;

/**
 * The in-app messages (ad engagements) stored in DorlazaDB: which one answers a host-app event
 * or the app start, and the record of each one shown.
 */
public final class EngagementRepository {

    private static EngagementRepository instance;
    public final Context context;

    private EngagementRepository(Context context) {
        this.context = context;
    }

    public static synchronized EngagementRepository getInstance(Context context) {
        if (instance == null) {
            instance = new EngagementRepository(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private DorlazaDB db() {
        return AnalyticsClient.INSTANCE.getDatabase(context);
    }

    /** The engagement with its display options read from the AdDisplayOption table. */
    public AdEngagement withDisplayOptions(AdEngagement engagement) {
        if (engagement != null && engagement.getDisplayWhen() == null) {
            engagement.setDisplayWhen(db().getAdDisplayOptionDao().getByEngagementId(engagement.getId()));
        }
        return engagement;
    }

    /** The engagements of READY ads that are sending now (startSending <= now < stopSending, in epoch milliseconds). */
    public List<AdEngagement> getActiveEngagements() {
        double now = System.currentTimeMillis();
        List<AdEngagement> active = new ArrayList<>();
        for (Ad ad : db().getAdDao().getAdsByStatus(Ad.AdStatus.READY.toString())) {
            AdEngagement engagement = db().getAdEngagementDao().getByAdId(ad.getId());
            if (engagement == null) {
                continue;
            }
            boolean started = engagement.getStartSending() == null || engagement.getStartSending() <= now;
            boolean stopped = engagement.getStopSending() != null && engagement.getStopSending() <= now;
            if (started && !stopped) {
                active.add(withDisplayOptions(engagement));
            }
        }
        return active;
    }

    /** The active engagement listing the event among its in-app events, the highest priority first. */
    public AdEngagement getEngagementForEvent(String event) {
        AdEngagement best = null;
        int bestPriority = Integer.MIN_VALUE;
        for (AdEngagement engagement : getActiveEngagements()) {
            AdDisplayOption options = engagement.getDisplayWhen();
            if (options == null || options.getInAppEvents() == null || !options.getInAppEvents().contains(event)) {
                continue;
            }
            int priority = options.getPriority() == null ? 0 : options.getPriority();
            if (best == null || priority > bestPriority) {
                best = engagement;
                bestPriority = priority;
            }
        }
        return best;
    }

    /** The startup engagement to show at app start: a READY in-app message, the highest priority first. */
    public AdEngagement getStartupEngagement() {
        List<AdEngagement> list = db().getAdEngagementDao().getNotificationEngagements(System.currentTimeMillis());
        return list.isEmpty() ? null : withDisplayOptions(list.get(0));
    }

    /** The startup engagement of one ad (an ad opened from its notification). */
    public AdEngagement getStartupEngagement(long adId) {
        return withDisplayOptions(db().getAdEngagementDao().getStartupEngagement(System.currentTimeMillis(), adId));
    }

    /**
     * Records the engagement as shown in this session: one row, under its first category (the
     * category limits count the first category only).
     */
    public void saveEngagement(AdEngagement engagement, String sessionId) {
        withDisplayOptions(engagement);
        List<String> categories = engagement.getDisplayWhen() != null ? engagement.getDisplayWhen().getCategories() : null;
        AdEngagementUsage usage = new AdEngagementUsage();
        usage.setIdAdEngagement(engagement.getId());
        usage.setDateView(System.currentTimeMillis());
        usage.setCategory(categories == null || categories.isEmpty() ? null : categories.get(0));
        usage.setSessionId(sessionId);
        db().getAdEngagementUsageDao().insert(usage);
    }
}
