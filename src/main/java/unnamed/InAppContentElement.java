package unnamed;

import dorlaza.iu.com.amlibrary.data.AdEngagement;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * One element of an in-app message (text, image, video, button, rating...): what it shows, how
 * it looks and what a tap on it does.
 */
public class InAppContentElement {

    /** The element types, matched against the upper-cased "type" of an element. */
    public enum Type {
        TEXT("TEXT"), IMAGE("IMAGE"), VIDEO("VIDEO"), GIF("GIF"), BUTTON("BUTTON"), RATING("RATING"), CAROUSEL("CAROUSEL");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @JsonKey("type") @Expose private String typeElement;
    @JsonKey("id") @Expose private String id;
    @JsonKey("text") @Expose private String textElement;
    @JsonKey("url") @Expose private String url;
    @JsonKey("original_url") @Expose private String originalUrl;
    @JsonKey("deeplink") @Expose private String deepLink;
    @JsonKey("partnerTag") @Expose private String partnerTag;
    @JsonKey("actions") @Expose private ArrayList<String> actions;
    @JsonKey("clickable") @Expose private boolean clickable;
    @JsonKey("style") @Expose private String style;
    @JsonKey("size") @Expose private int size;
    @JsonKey("alignment") @Expose private String alignment;
    @JsonKey("color") @Expose private String color;
    @JsonKey("numStars") @Expose private int numRatings;
    @JsonKey("send_rating") @Expose private boolean sendRating;
    @JsonKey("font") @Expose private String font;
    @JsonKey("scale") @Expose private String scale;
    @JsonKey("stars") @Expose private ArrayList<AdEngagement.StarsRating> starsRatings;

    public String getTypeElement() { return typeElement; }
    public void setTypeElement(String typeElement) { this.typeElement = typeElement; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTextElement() { return textElement; }
    public void setTextElement(String textElement) { this.textElement = textElement; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public void setOriginalUrl(String originalUrl) { this.originalUrl = originalUrl; }
    public String getDeepLink() { return deepLink; }
    public void setDeepLink(String deepLink) { this.deepLink = deepLink; }
    public void setPartnerTag(String partnerTag) { this.partnerTag = partnerTag; }
    public void setActions(ArrayList<String> actions) { this.actions = actions; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public String getStyle() { return style; }
    public void setStyle(String style) { this.style = style; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public String getAlignment() { return alignment; }
    public void setAlignment(String alignment) { this.alignment = alignment; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public void setNumRatings(int numRatings) { this.numRatings = numRatings; }
    public void setSendRating(boolean sendRating) { this.sendRating = sendRating; }
    public String getFont() { return font; }
    public void setFont(String font) { this.font = font; }
    public void setScale(String scale) { this.scale = scale; }
    public void setStarsRatings(ArrayList<AdEngagement.StarsRating> starsRatings) { this.starsRatings = starsRatings; }
}
