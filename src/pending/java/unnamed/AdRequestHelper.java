/*
 * Starts ad loads through AdRequestTask and reports the version string of a wrapped ApiClient.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

public class AdRequestHelper {

  private final ApiClient delegate;

  public static void loadAd(@RecentlyNonNull Context context,
      @RecentlyNonNull AdRequest3 request, AdIdInfo adIdInfo,
      @RecentlyNonNull AdLoadCallback2 callback) {

    // A missing AdIdInfo is passed on as a null ad id rather than rejected.
    AdRequestTask adRequest = new AdRequestTask(context, request,
        (adIdInfo == null) ? null : adIdInfo.getAdId());

    adRequest.execute(callback);
  }

  public AdRequestHelper(ApiClient delegate) {
    this.delegate = delegate;
  }

  @RecentlyNonNull
  public String getVersion() {
    // Relies on the ApiClient given to the constructor.
    return this.delegate.getVersionString();
  }
}
