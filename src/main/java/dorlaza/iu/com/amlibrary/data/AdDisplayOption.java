/*
 * Holds the display conditions attached to one ad engagement, mapped from JSON fields such as
 * limits, priority, timeout and days_and_time. It is a plain holder: getters return the stored
 * collections themselves and setters store references without copying or checks, so any rule
 * evaluation happens in callers.
 */
package dorlaza.iu.com.amlibrary.data;

import java.util.ArrayList;
import java.util.Map;

import com.google.gson.annotations.Expose;
import unnamed.JsonKey;

public class AdDisplayOption {

    /**
     * The three LIMIT_BY_ constants are plain strings; the limits map is keyed by String, but
     * nothing in this class checks its keys against them.
     */
    public static final String LIMIT_BY_GLOBAL = "global";

    public static final String LIMIT_BY_CATEGORY = "category";

    public static final String LIMIT_BY_MESSAGE = "message";
    private int id;
    private long adEngagementId; // Refers to the AdEngagement this option is attached to

    @JsonKey("limits")
    @Expose
    private Map<String, ArrayList<Integer>> limits;

    /**
     * priority, startup and timeout are boxed, so a missing value stays null instead of 0 or
     * false; unboxing a null getter result throws NullPointerException.
     */
    @JsonKey("priority")
    @Expose
    private Integer priority;

    @JsonKey("startup")
    @Expose
    private Boolean startup;

    @JsonKey("timeout")
    @Expose
    private Integer timeout;

    @JsonKey("disallowed_views")
    @Expose
    private ArrayList<String> disallowedViews;

    @JsonKey("disallowed_tags")
    @Expose
    private ArrayList<String> disallowedTags;

    @JsonKey("poi_ids")
    @Expose
    private ArrayList<String> poiIds;

    @JsonKey("categories")
    @Expose
    private ArrayList<String> categories;

    /**
     * Each weekday key holds a list of string lists; this class does not parse the inner strings,
     * so their format is left to whoever reads them.
     */
    @JsonKey("days_and_time")
    @Expose
    private Map<Integer, ArrayList<ArrayList<String>>> daysAndTime; // the outer Mapping is weekday to time

    @JsonKey("in_app_events")
    @Expose
    private ArrayList<String> inAppEvents;

    public long getAdEngagementId() {
        return adEngagementId;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public Map<Integer, ArrayList<ArrayList<String>>> getDaysAndTime() {
        return daysAndTime;
    }

    public ArrayList<String> getDisallowedTags() {
        return disallowedTags;
    }

    public ArrayList<String> getDisallowedViews() {
        return disallowedViews;
    }

    public int getId() {
        return id;
    }

    public ArrayList<String> getInAppEvents() {
        return inAppEvents;
    }

    public Map<String, ArrayList<Integer>> getLimits() {
        return limits;
    }

    public ArrayList<String> getPoiIds() {
        return poiIds;
    }

    public Integer getPriority() {
        return priority;
    }

    public Boolean getStartup() {
        return startup;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setAdEngagementId(long adEngagementId) {
        this.adEngagementId = adEngagementId;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public void setDaysAndTime(Map<Integer, ArrayList<ArrayList<String>>> daysAndTime) {
        this.daysAndTime = daysAndTime;
    }

    public void setDisallowedTags(ArrayList<String> disallowedTags) {
        this.disallowedTags = disallowedTags;
    }

    public void setDisallowedViews(ArrayList<String> disallowedViews) {
        this.disallowedViews = disallowedViews;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInAppEvents(ArrayList<String> inAppEvents) {
        this.inAppEvents = inAppEvents;
    }

    public void setLimits(Map<String, ArrayList<Integer>> limits) {
        this.limits = limits;
    }

    public void setPoiIds(ArrayList<String> poiIds) {
        this.poiIds = poiIds;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setStartup(Boolean startup) {
        this.startup = startup;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

}
