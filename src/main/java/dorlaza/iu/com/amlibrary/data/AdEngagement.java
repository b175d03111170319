/*
 * Describes one ad engagement as received in JSON: its name, validation flag, sending window
 * values, an AdDisplayOption with its display conditions, and a list of in-app content elements.
 * Nested types cover the engagement's layout kinds, the content and carousel slide elements, a
 * star rating block, and in-app button and message holders. Every member only stores and returns
 * values, and the nested classes are independent holders that share no state with the outer
 * object.
 */
package dorlaza.iu.com.amlibrary.data;

import java.util.ArrayList;

import unnamed.BaseEntity;
import com.google.gson.annotations.Expose;
import unnamed.JsonKey;
import unnamed.InAppContentElement;

public class AdEngagement extends BaseEntity {
    @JsonKey("idPk")
    private long id;
    private long adId;
    @JsonKey("name")
    @Expose
    private String name;
    @JsonKey("must_validate")
    @Expose
    private Boolean mustValidate;
    /**
     * stopSending and startSending are boxed Doubles, so an absent value reads as null; no
     * ordering between the two is checked here.
     */
    @JsonKey("stop_sending")
    @Expose
    private Double stopSending;
    @JsonKey("start_sending")
    @Expose
    private Double startSending;

    @JsonKey("display_when")
    @Expose
    private AdDisplayOption displayWhen;

    @JsonKey("in_app_content")
    private ArrayList<AdInAppContent> adInAppContentList = null;

    public long getAdId() {
        return adId;
    }

    public ArrayList<AdInAppContent> getAdInAppContentList() {
        return adInAppContentList;
    }

    public AdDisplayOption getDisplayWhen() {
        return displayWhen;
    }

    public long getId() {
        return id;
    }

    public Boolean getMustValidate() {
        return mustValidate;
    }

    public String getName() {
        return name;
    }


    public Double getStartSending() {
        return startSending;
    }

    public Double getStopSending() {
        return stopSending;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setAdInAppContentList(ArrayList<AdInAppContent> adInAppContentList) {
        this.adInAppContentList = adInAppContentList;
    }

    public void setDisplayWhen(AdDisplayOption displayWhen) {
        this.displayWhen = displayWhen;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMustValidate(Boolean mustValidate) {
        this.mustValidate = mustValidate;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setStartSending(Double startSending) {
        this.startSending = startSending;
    }

    public void setStopSending(Double stopSending) {
        this.stopSending = stopSending;
    }

    /**
     * Each constant pairs a numeric type with a desc label. type is set explicitly and matches
     * each constant's ordinal() from 0 to 8, but it stays fixed if constants are reordered,
     * whereas ordinal() would shift.
     */
    public enum AdEngagementType {

        CENTER(0, "CENTER"),
        FULL(1, "FULL"),
        VIDEO(2, "VIDEO"),
        TOP(3, "TOP"),
        RATING(4, "RATING"),
        /**
         * Shares the desc FULL with the FULL constant, so desc alone cannot tell the two apart;
         * only type (1 versus 5) or the constant itself does.
         */
        IN_APP_FULL(5, "FULL"),
        HTML(6, "HTML"),
        CAROUSEL(7,"CAROUSEL"),
        BOTTOM(8,"BOTTOM");

        private final int type;
        private final String desc;

        AdEngagementType(int typ, String dsc) {
            type = typ;
            desc = dsc;
        }

        public String getDesc() {
            return desc;
        }

        public int getType() {
            return type;
        }

    }

    /**
     * Adds a background colour string, a radius and carousel slides to the base element; radius is
     * a primitive double, so it reads 0.0 when never set.
     */
    public static class AdInAppContent extends InAppContentElement {
        @JsonKey("bgColor")
        @Expose
        private String bgColor;
        @JsonKey("radius")
        @Expose
        private double radius;
        /**
         * Slides are nested: the outer list holds inner lists of AdCarouselSlides, so reading a
         * single slide takes two indexes, for example get(0).get(2).
         */
        @JsonKey("slides")
        @Expose
        private ArrayList<ArrayList<AdCarouselSlides>> adCarouselSlides;

        public ArrayList<ArrayList<AdCarouselSlides>> getAdCarouselSlides() {
            return adCarouselSlides;
        }

        public void setAdCarouselSlides(ArrayList<ArrayList<AdCarouselSlides>> adCarouselSlides) {
            this.adCarouselSlides = adCarouselSlides;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public double getRadius() {
            return radius;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }
    }

    /**
     * Adds nothing to InAppContentElement, but gives carousel slides their own type for the slides list.
     */
    public static class AdCarouselSlides extends InAppContentElement {

    }

    public static class StarsRating {
        @JsonKey("actions")
        @Expose
        private ArrayList<String> actions;
        @JsonKey("deeplink")
        @Expose
        private String deeplink;
        @JsonKey("id")
        @Expose
        private String id;
        @JsonKey("partnerTag")
        @Expose
        private String partnerTag;

        public ArrayList<String> getActions() {
            return actions;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getId() {
            return id;
        }

        public String getPartnerTag() {
            return partnerTag;
        }

        public void setActions(ArrayList<String> actions) {
            this.actions = actions;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPartnerTag(String partnerTag) {
            this.partnerTag = partnerTag;
        }
    }

    public static class IUInAppButton {
        private String text;
        private ArrayList<String> actions;
        private String deeplink;
        private String id;

        public ArrayList<String> getActions() {
            return actions;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public void setActions(ArrayList<String> actions) {
            this.actions = actions;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Holds four String values with no checks; type is free text, not an AdEngagementType
     * constant.
     */
    public static class IUInAppMessage {
        private String name;
        private String type;
        private String category;
        private String id;

        public String getCategory() {
            return category;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
