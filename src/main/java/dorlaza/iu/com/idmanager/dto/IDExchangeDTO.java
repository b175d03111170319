/*
 * Carries a generated ID together with a generation version and a timestamp. valid() checks that
 * none of the three is unset. An equals overload compares this object with an incoming one and
 * decides whether this one should be kept.
 */
package dorlaza.iu.com.idmanager.dto;

public class IDExchangeDTO {
    private String drId;
    private int idGenVersion;
    private long timestamp;

    /**
     * Check If Current class is newer or older to the incoming DTO object.
     */
    public boolean equals(IDExchangeDTO drIDexchangeDTO) {
        // The checks run in order. An invalid self returns false. An incoming DTO with no id, or
        // with version -1 and timestamp 0, returns true. A higher incoming version returns false;
        // for example, self version 1 against incoming 2 gives false. Otherwise the result is true
        // only when the ids match. This method overloads Object.equals rather than overriding it,
        // so collections and hash maps do not use it.
        if (!this.valid()) {
            return false;
        } else if (drIDexchangeDTO.getDrId() == null || (drIDexchangeDTO.getIdGenVersion() == -1 && drIDexchangeDTO.getTimestamp() == 0)) {
            return true;
        } else if (drIDexchangeDTO.getIdGenVersion() > this.getIdGenVersion()) {
            return false;
        } else if (!drIDexchangeDTO.getDrId().equals(this.getDrId())) {
            return false;
        }
        return true;
    }

    public String getDrId() {
        return drId;
    }

    public int getIdGenVersion() {
        return idGenVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDrId(String drId) {
        this.drId = drId;
    }

    public void setIdGenVersion(int idGenVersion) {
        this.idGenVersion = idGenVersion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Check if DTO is valid i.e has no null or empty fields.
     */
    public boolean valid() {
        return (this.getDrId() != null && this.getIdGenVersion() != -1 && this.getTimestamp() != 0);
    }
}
