package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;

/**
 * The ad whose image AdBitmapHandler shows.
 */
public final class AdImageHolder {
    public final Ad ad;

    public AdImageHolder(Ad ad) {
        this.ad = ad;
    }
}
