/* STAND-IN: Smart AdServer display SDK (not served by any registry here). Only the members the current program calls, under the names it calls them; no ad server is reached: every ad request fails with "no ad", as when the server has none to serve. */
package com.smartadserver.android.library.model;

/** Where an ad is asked for: site, page and format ids, keyword targeting, supply chain object. */
public final class SASAdPlacement {
    public final long siteId;
    public final long pageId;
    public final long formatId;
    public final String keywordTargeting;
    public final String supplyChainObject;

    public SASAdPlacement(long siteId, long pageId, long formatId, String keywordTargeting, String supplyChainObject) {
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.keywordTargeting = keywordTargeting;
        this.supplyChainObject = supplyChainObject;
    }

    @Override
    public String toString() {
        return "SASAdPlacement(" + siteId + "/" + pageId + "/" + formatId + ")";
    }
}
