package dorlaza.iu.com.amlibrary.data;

/**
 * Records one view of an engagement. id is an int, while idAdEngagement is a long that matches
 * AdEngagement.id.
 */
public class AdEngagementUsage {

    private int id;
    private long idAdEngagement; // The ID of the AdEngagement Object
    /**
     * A double, not a long; the code does not fix its unit.
     */
    private double dateView; // The time of the view
    private String category; // The category it was viewed through
    private String sessionId; // The session ID in which it was viewed


    public String getCategory() {
        return category;
    }

    public double getDateView() {
        return dateView;
    }

    public int getId() {
        return id;
    }

    public long getIdAdEngagement() {
        return idAdEngagement;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDateView(double dateView) {
        this.dateView = dateView;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdAdEngagement(long idAdEngagement) {
        this.idAdEngagement = idAdEngagement;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
