package dorlaza.iu.com.amlibrary.vas;

/**
 * The subscription server's answer: status "Success" or another word, and an optional message.
 */
public class VasResponse {
    private String status;
    private String message;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
