package unnamed;

/**
 * The background jobs of AdContainerActivity (runOnExecutor); its switch goes by ordinal, so the
 * order is fixed: load the ad, finish it, save its analytics, opt out.
 */
public enum ExecutorType {
    LOAD_ADS_EXECUTOR, FINISH_AD_EXECUTOR, SAVE_ANALYTICS_EXECUTOR, OPT_OUT_EXECUTOR
}
