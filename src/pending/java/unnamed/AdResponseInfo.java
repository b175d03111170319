/*
 * Deprecated abstract description of a loaded ad: request and unit ids, format, mediation adapter,
 * sizes, placement, revenue with currency code, creative info and extras. Each getter is marked as
 * returning non-null. OnAdLoadedListener receives an instance once an ad has loaded.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

@Deprecated
public abstract class AdResponseInfo {

  @RecentlyNonNull
  public abstract String getRequestId();

  @RecentlyNonNull
  public abstract String getAdUnitId();

  @RecentlyNonNull
  public abstract String getAdFormat();

  @RecentlyNonNull
  public abstract String getMediationAdapter();

  @RecentlyNonNull
  public abstract AdSizeInfo getAdSize();

  @RecentlyNonNull
  public abstract List<AdSizeInfo> getAdSizes();

  @RecentlyNonNull
  public abstract String getPlacementId();

  /**
   * Revenue is exposed boxed, as Double.
   */
  @RecentlyNonNull
  public abstract Double getRevenue();

  @RecentlyNonNull
  public abstract String getCurrencyCode();

  @RecentlyNonNull
  @Deprecated
  public abstract CreativeInfo getCreativeInfo();

  @RecentlyNonNull
  public abstract Object getExtras();

  @Deprecated
  public interface OnAdLoadedListener {

    public void onAdLoaded(@RecentlyNonNull AdResponseInfo adInfo);
  }
}
