package dorlaza.iu.com.amlibrary.data;

import java.util.List;

import unnamed.JsonKey;

/**
 * The organization's default delivery windows ("ODW"), each [dayOfWeek, startTime, endTime] as in
 * an ad's CDW.
 */
public class OrganizationDeliveryWindow {
    @JsonKey("DW")
    private List<List<Integer>> deliveryWindows;

    public List<List<Integer>> getDeliveryWindows() { return deliveryWindows; }
    public void setDeliveryWindows(List<List<Integer>> deliveryWindows) { this.deliveryWindows = deliveryWindows; }
}
