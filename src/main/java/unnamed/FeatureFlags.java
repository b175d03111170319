package unnamed;

import android.content.Context;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.data.FieldCollector;

/**
 * Which device fields the SDK collects: the organization's field collector (drconfig
 * "fieldCollector", stored as PREF_KPI_COLLECTOR) lists them; without a list every field is
 * collected.
 */
public final class FeatureFlags {

    private final Context context;

    private FeatureFlags(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FeatureFlags getInstance(Context context) {
        return new FeatureFlags(context);
    }

    public boolean isEnabled(String fieldName) {
        FieldCollector collector = ConfigManager.getKpiCollector(context);
        return collector == null || collector.isEnabled(fieldName);
    }
}
