package unnamed;

import com.google.gson.annotations.Expose;

/**
 * The engagement settings of an in-app message that the AdEngagement table keeps beside its
 * schedule: server id, layout type (an AdEngagementType value), background, colours, close button
 * and HTML page.
 */
public class BaseEntity {
    @JsonKey("id")
    @Expose
    private String idAdEngamement;
    @JsonKey("type")
    @Expose
    private int typeElement;
    @JsonKey("background_url")
    @Expose
    private String backgroundUrl;
    @JsonKey("background_color")
    @Expose
    private String backgroundColor;
    @JsonKey("theme_color")
    @Expose
    private String themeColor;
    @JsonKey("close_button_position")
    @Expose
    private String closeButtonPosition;
    @JsonKey("html_url")
    @Expose
    private String htmlUrl;

    public String getIdAdEngamement() { return idAdEngamement; }
    public void setIdAdEngamement(String idAdEngamement) { this.idAdEngamement = idAdEngamement; }
    public int getTypeElement() { return typeElement; }
    public void setTypeElement(int typeElement) { this.typeElement = typeElement; }
    public String getBackgroundUrl() { return backgroundUrl; }
    public void setBackgroundUrl(String backgroundUrl) { this.backgroundUrl = backgroundUrl; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
    public String getThemeColor() { return themeColor; }
    public void setThemeColor(String themeColor) { this.themeColor = themeColor; }
    public String getCloseButtonPosition() { return closeButtonPosition; }
    public void setCloseButtonPosition(String closeButtonPosition) { this.closeButtonPosition = closeButtonPosition; }
    public String getHtmlUrl() { return htmlUrl; }
    public void setHtmlUrl(String htmlUrl) { this.htmlUrl = htmlUrl; }
}
