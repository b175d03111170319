package dorlaza.iu.com.amlibrary.data;

import dorlaza.iu.com.amlibrary.cache.BaseStorageCache;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.JsonMapper;

/**
 * Column conversions of the DorlazaDB tables. Enums are stored by ordinal (INTEGER columns, -1 for
 * none) or by name (TEXT columns); lists and maps as JSON text.
 */
public final class IUTypeConverters {

    private IUTypeConverters() {
    }

    private static <E extends Enum<E>> E fromOrdinal(E[] values, int ordinal) {
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }

    private static int toOrdinal(Enum<?> value) {
        return value == null ? -1 : value.ordinal();
    }

    private static <E extends Enum<E>> E fromName(Class<E> type, String name) {
        if (name == null) return null;
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String toName(Enum<?> value) {
        return value == null ? null : value.name();
    }

    private static String toJson(Object value) {
        return value == null ? null : new JsonMapper().toJson(value);
    }

    private static <T> T fromJson(String json, Type type) {
        if (json == null || json.trim().isEmpty()) return null;
        return new JsonMapper().fromJson(json, type);
    }

    public static long DateToLong(Date date) {
        return date == null ? 0L : date.getTime();
    }

    public static Date longToDate(long time) {
        return new Date(time);
    }

    public static Ad.AdActionType adActionTypeFromInt(int value) {
        return fromOrdinal(Ad.AdActionType.values(), value);
    }

    public static int adActionTypeToInt(Ad.AdActionType value) {
        return toOrdinal(value);
    }

    public static Ad.AdMediaType adMediaTypeFromInt(int value) {
        return fromOrdinal(Ad.AdMediaType.values(), value);
    }

    public static int adMediaTypeToInt(Ad.AdMediaType value) {
        return toOrdinal(value);
    }

    public static Ad.AdImageType adImageTypeFromInt(int value) {
        return fromOrdinal(Ad.AdImageType.values(), value);
    }

    public static int adImageTypeToInt(Ad.AdImageType value) {
        return toOrdinal(value);
    }

    public static Ad.AdType adTypeFromInt(int value) {
        return fromOrdinal(Ad.AdType.values(), value);
    }

    public static int adTypeToInt(Ad.AdType value) {
        return toOrdinal(value);
    }

    public static Ad.AdRichNotificationType adNotificationTypeFromInt(int value) {
        return fromOrdinal(Ad.AdRichNotificationType.values(), value);
    }

    public static int adNotificationTypeToInt(Ad.AdRichNotificationType value) {
        return toOrdinal(value);
    }

    public static Ad.AdStatus StringToAdStatus(String value) {
        return fromName(Ad.AdStatus.class, value);
    }

    public static String adStatusToString(Ad.AdStatus value) {
        return toName(value);
    }

    public static Ad.DistributionNetwork StringToDistributionNetwork(String value) {
        return fromName(Ad.DistributionNetwork.class, value);
    }

    public static String DistributionNetworkToString(Ad.DistributionNetwork value) {
        return toName(value);
    }

    public static BaseStorageCache.CacheStrategy StringTocacheStrategy(String value) {
        return fromName(BaseStorageCache.CacheStrategy.class, value);
    }

    public static String cacheStrategyToString(BaseStorageCache.CacheStrategy value) {
        return toName(value);
    }

    public static AddressInfo.AddressStatus StringToLocationStatus(String value) {
        return fromName(AddressInfo.AddressStatus.class, value);
    }

    public static String locationStatusToString(AddressInfo.AddressStatus value) {
        return toName(value);
    }

    public static GeoFenceLocation.GeofenceStatus stringToGeofenceStatus(String value) {
        return fromName(GeoFenceLocation.GeofenceStatus.class, value);
    }

    public static String geofenceStatusToString(GeoFenceLocation.GeofenceStatus value) {
        return toName(value);
    }

    public static AdAnalytics.Status stringToAnalyticsStatus(String value) {
        return fromName(AdAnalytics.Status.class, value);
    }

    public static String analyticsStatusToString(AdAnalytics.Status value) {
        return toName(value);
    }

    public static List<Ad.NotificationOptionalItem> stringToNotificationOptional(String value) {
        return fromJson(value, new TypeToken<ArrayList<Ad.NotificationOptionalItem>>() {}.getType());
    }

    public static String notificationOptionalToString(List<Ad.NotificationOptionalItem> value) {
        return toJson(value);
    }

    public static ArrayList<String> stringToInAppEvents(String value) {
        return fromJson(value, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public static String inAppEventsToString(ArrayList<String> value) {
        return toJson(value);
    }

    public static Map<Integer, ArrayList<ArrayList<String>>> stringToDaysAndTime(String value) {
        return fromJson(value, new TypeToken<Map<Integer, ArrayList<ArrayList<String>>>>() {}.getType());
    }

    public static String daysAndTimeToString(Map<Integer, ArrayList<ArrayList<String>>> value) {
        return toJson(value);
    }

    public static Map<String, ArrayList<Integer>> stringToLimits(String value) {
        return fromJson(value, new TypeToken<Map<String, ArrayList<Integer>>>() {}.getType());
    }

    public static String limitsToString(Map<String, ArrayList<Integer>> value) {
        return toJson(value);
    }

    public static ArrayList<AdEngagement.AdInAppContent> stringToInAppContent(String value) {
        return fromJson(value, new TypeToken<ArrayList<AdEngagement.AdInAppContent>>() {}.getType());
    }

    public static String inAppContentToString(ArrayList<AdEngagement.AdInAppContent> value) {
        return toJson(value);
    }
}
