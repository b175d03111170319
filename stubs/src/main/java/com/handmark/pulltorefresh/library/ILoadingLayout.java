package com.handmark.pulltorefresh.library;

/** STAND-IN for PullToRefresh's ILoadingLayout: the texts the pull header shows. */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
