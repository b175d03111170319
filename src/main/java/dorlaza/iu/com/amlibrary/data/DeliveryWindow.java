package dorlaza.iu.com.amlibrary.data;

/**
 * A time span on one weekday in which an ad may be delivered: dayOfWeek as in Calendar
 * (1 = Sunday), startTime and endTime in minutes after midnight. adId "ODW" marks the
 * organization's default windows.
 */
public class DeliveryWindow {
    private long id;
    private String adId;
    private int dayOfWeek;
    private int startTime;
    private int endTime;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public int getDayOfWeek() { return dayOfWeek; }
    public void setDayOfWeek(int dayOfWeek) { this.dayOfWeek = dayOfWeek; }
    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
}
