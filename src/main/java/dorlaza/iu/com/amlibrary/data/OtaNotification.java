package dorlaza.iu.com.amlibrary.data;

/**
 * The notification of an OtaPromotion: title, text, icon URL and big image URL.
 */
public class OtaNotification {
    private String contentTitle;
    private String contentText;
    private String icon;
    private String bigImage;

    public String getContentTitle() { return contentTitle; }
    public void setContentTitle(String contentTitle) { this.contentTitle = contentTitle; }
    public String getContentText() { return contentText; }
    public void setContentText(String contentText) { this.contentText = contentText; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getBigImage() { return bigImage; }
    public void setBigImage(String bigImage) { this.bigImage = bigImage; }
}
