package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * STAND-IN for Chris Banes' Android-PullToRefresh PullToRefreshBase (published only as an apklib,
 * which this build cannot use): a vertical layout around a refreshable view T. Pulling down while T
 * shows its top shows a header with the pull label, past the threshold the release label;
 * releasing there shows the refreshing label and calls the OnRefreshListener, until
 * onRefreshComplete. The XML attributes go to T, and views declared inside go into T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final LoadingLayoutProxy proxy = new LoadingLayoutProxy();
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean beingDragged;
    private float startY;
    private final int touchSlop;
    private final int threshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        header.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.generateViewId());
        if (!addHeaderInside(header)) {
            super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** The view that is pulled: made with the layout's attributes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when T shows its top, so that a pull down starts a refresh. */
    protected abstract boolean isReadyForPull();

    /** A list puts the header in itself (it becomes its first row); others return false. */
    protected boolean addHeaderInside(View header) {
        return false;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return proxy;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the header goes. */
    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    /** Starts a refresh as a released pull does. */
    public final void setRefreshing() {
        refreshing = true;
        showHeader(proxy.refreshingLabel);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // views declared inside the layout belong to the refreshable view
        if (refreshableView instanceof ViewGroup && child != header && child != refreshableView) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull() && event.getY() - startY > touchSlop) {
                    beingDragged = true;
                }
                break;
            default:
                beingDragged = false;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) return false;
        float pulled = event.getY() - startY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || (isReadyForPull() && pulled > touchSlop)) {
                    beingDragged = true;
                    showHeader(pulled > threshold ? proxy.releaseLabel : proxy.pullLabel);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    if (pulled > threshold) {
                        setRefreshing();
                    } else {
                        header.setVisibility(GONE);
                    }
                    return true;
                }
                return false;
            default:
                beingDragged = false;
                header.setVisibility(GONE);
                return false;
        }
    }

    private void showHeader(CharSequence label) {
        header.setText(proxy.lastUpdatedLabel == null ? label : label + "\n" + proxy.lastUpdatedLabel);
        header.setVisibility(VISIBLE);
    }

    private final class LoadingLayoutProxy implements ILoadingLayout {
        CharSequence pullLabel = "Pull to refresh...";
        CharSequence refreshingLabel = "Loading...";
        CharSequence releaseLabel = "Release to refresh...";
        CharSequence lastUpdatedLabel;

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedLabel = label;
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }
    }
}
