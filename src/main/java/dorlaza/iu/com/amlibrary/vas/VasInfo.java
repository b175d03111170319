/*
 * Serializable holder of the texts an ad's VAS flow shows. These are the opt-in dialog's title,
 * message and button labels, the progress text while subscribing, and fallback texts for a missing
 * server message or an unavailable action. toString renders it as JSON.
 */
package dorlaza.iu.com.amlibrary.vas;

import java.io.Serializable;

import unnamed.JsonMapper;

/**
 * Texts shown in the VAS subscription dialogs.
 */
public class VasInfo implements Serializable
{
    /**
     * Title of the opt-in dialog.
     */
    private String preSubscriptionTitle;
    /**
     * Message body of the opt-in dialog.
     */
    private String preSubscriptionText;
    /**
     * Label of the opt-in dialog's accept button, which starts the subscription.
     */
    private String preSubscriptionPositiveText;
    /**
     * Label of the decline button, which leads straight to the finishing task.
     */
    private String preSubscriptionNegativeText;
    private String postSubscriptionMessage;
    private String preSubscriptionActionText;
    /**
     * Result dialog button label when the subscription did not succeed or no action exists for the
     * ad.
     */
    private String defaultActionText;
    /**
     * Result message used when the server response or its message is null.
     */
    private String defaultFailureText;
    /**
     * Shown beside the spinner while the subscription request runs.
     */
    private String processingText;

    public void setPreSubscriptionText(String preSubscriptionText)
    {
        this.preSubscriptionText = preSubscriptionText;
    }

    public void setPreSubscriptionPositiveText(String preSubscriptionPositiveText)
    {
        this.preSubscriptionPositiveText = preSubscriptionPositiveText;
    }

    public void setPreSubscriptionNegativeText(String preSubscriptionNegativeText)
    {
        this.preSubscriptionNegativeText = preSubscriptionNegativeText;
    }

    public void setPostSubscriptionMessage(String postSubscriptionMessage)
    {
        this.postSubscriptionMessage = postSubscriptionMessage;
    }

    public void setPreSubscriptionActionText(String preSubscriptionActionText)
    {
        this.preSubscriptionActionText = preSubscriptionActionText;
    }

    public void setDefaultActionText(String defaultActionText)
    {
        this.defaultActionText = defaultActionText;
    }

    public void setDefaultFailureText(String defaultFailureText)
    {
        this.defaultFailureText = defaultFailureText;
    }

    public void setProcessingText(String processingText)
    {
        this.processingText = processingText;
    }

    public String getPreSubscriptionTitle()
    {
        return preSubscriptionTitle;
    }

    public String getPreSubscriptionText()
    {
        return preSubscriptionText;
    }

    public String getPreSubscriptionPositiveText()
    {
        return preSubscriptionPositiveText;
    }

    public String getPreSubscriptionNegativeText()
    {
        return preSubscriptionNegativeText;
    }

    public String getPreSubscriptionActionText()
    {
        return preSubscriptionActionText;
    }

    public String getDefaultActionText()
    {
        return defaultActionText;
    }

    public String getDefaultFailureText()
    {
        return defaultFailureText;
    }

    public String getProcessingText()
    {
        return processingText;
    }

    @Override
    public String toString()
    {
        return new JsonMapper().toJson(this);
    }
}
