/*
 * Carries the campaign id, transaction id and acknowledgement status. toString renders it as JSON,
 * and that string travels in a work bundle to the acknowledgement worker.
 */
package dorlaza.iu.com.amlibrary.vas;

import unnamed.JsonMapper;

public class VasAcknowledgementDTO
{
    private String campaignId;
    private String txnId;
    private String ackStatus;

    public void setCampaignId(String campaignId)
    {
        this.campaignId = campaignId;
    }

    public void setTxnId(String txnId)
    {
        this.txnId = txnId;
    }

    public void setAckStatus(String ackStatus)
    {
        this.ackStatus = ackStatus;
    }

    @Override
    public String toString()
    {
        return new JsonMapper().toJson(this);
    }
}
