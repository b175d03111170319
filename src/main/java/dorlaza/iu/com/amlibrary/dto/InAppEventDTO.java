/*
 * Holds the request body for sending in-app events: the source package, identifiers for the
 * device, client, organisation and publisher, and the list of stored events. Its fields are public
 * and are also reachable through plain getters and setters.
 */
package dorlaza.iu.com.amlibrary.dto;

import dorlaza.iu.com.amlibrary.data.InAppEventDB;

import java.util.List;

/**
 * Request body defining class for in-app events.
 */
public class InAppEventDTO {

    public String srcPkg;
    public String drId;
    public String googleGaid;
    public String clientId;
    public String org;
    public String publisherId;
    /**
     * The setter stores the list as given, so later changes to it show up in this body.
     */
    public List<InAppEventDB> events;

    public String getClientId() {
        return clientId;
    }

    public String getDrId() {
        return drId;
    }

    public List<InAppEventDB> getEvents() {
        return events;
    }

    public String getGoogleGaid() {
        return googleGaid;
    }

    public String getOrg() {
        return org;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getSrcPkg() {
        return srcPkg;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDrId(String drId) {
        this.drId = drId;
    }

    public void setEvents(List<InAppEventDB> events) {
        this.events = events;
    }

    public void setGoogleGaid(String googleGaid) {
        this.googleGaid = googleGaid;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setSrcPkg(String srcPkg) {
        this.srcPkg = srcPkg;
    }

    @Override
    public String toString() {
        // Prints all seven fields under the label InAppEventBody, and events appear through the
        // list's own toString.
        return "InAppEventBody{" +
                "srcPkg='" + srcPkg + '\'' +
                ", drId='" + drId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", googleGaid='" + googleGaid + '\'' +
                ", org='" + org + '\'' +
                ", publisherId='" + publisherId + '\'' +
                ", events=" + events +
                '}';
    }
}
