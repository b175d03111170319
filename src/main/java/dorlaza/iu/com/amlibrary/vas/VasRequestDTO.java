/*
 * Subscription request body built by the activity's subscription task; toString yields its JSON
 * form.
 */
package dorlaza.iu.com.amlibrary.vas;

import unnamed.JsonMapper;

/**
 * Data object holder for VAS Request Object
 */
public class VasRequestDTO
{
    private String campaignId;
    private String srcPkg;
    private String txnId;

    public void setCampaignId(String campaignId)
    {
        this.campaignId = campaignId;
    }

    public void setSrcPkg(String srcPkg)
    {
        this.srcPkg = srcPkg;
    }

    /**
     * Stored in the field txnId, whose name differs from the setter's.
     */
    public void setTransactionId(String transactionId)
    {
        this.txnId = transactionId;
    }

    @Override
    public String toString()
    {
        return new JsonMapper().toJson(this);
    }
}
