/*
 * Base fragment whose final onCreateView asks the subclass for a root layout, finds the
 * pull-to-refresh scroll view in it, sets Spanish labels and registers itself as the refresh
 * listener. It then exposes the inner ScrollView as mScrollView before calling the subclass hook
 * onCreateView(ViewGroup). Subclasses implement onRefresh and report back through
 * notifyDownloadedFinished, setLastUpdateDate and notifyErrorWithMessage.
 */
package com.draralor.contenedor.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.draralor.contenedor.R;
import com.draralor.contenedor.utils.DateUtils;
import com.draralor.contenedor.utils.thread.WaitUIRunnable;
import com.draralor.contenedor.utils.thread.WaitUIRunnableListener;

import java.util.Date;

/**
 * 
 * Class to work in every view
 * 
 */
public abstract class PullToRefreshSectionFragment extends SectionFragment implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	
	// Extern Variables
	protected ScrollView mScrollView;

	// Private Variables
	private PullToRefreshScrollView mPullRefreshScrollView;
	/**
	 * Static, so one toast is shared by every instance and repeated errors replace its text
	 * instead of stacking toasts.
	 */
	private static Toast toastAlert;

	// Override methods

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// The returned root must contain R.id.pull_refresh_webview, or the following calls fail on
		// null.
		ViewGroup mainLayout = getViewRoot(inflater, savedInstanceState);
		mPullRefreshScrollView = (PullToRefreshScrollView) mainLayout
				.findViewById(R.id.pull_refresh_webview);
		mPullRefreshScrollView.setOnRefreshListener(this);
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel(
				"Bajar para actualizar...");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
				"Actualizando...");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
				"Soltar para actualizar...");

		mScrollView = mPullRefreshScrollView.getRefreshableView();

		// The subclass hook runs after mScrollView is set, so it can fill the scroll view's
		// content.
		onCreateView(mainLayout);

		return mainLayout;
	}

	protected void notifyErrorWithMessage(final String message) {
		new WaitUIRunnable(getActivity(), true, new WaitUIRunnableListener() {

			@Override
			public void onRunOnUIThread() {
				// The toast is created on first use; if creation throws, this message is dropped
				// silently.
				if (toastAlert == null) {
					try {
						toastAlert = Toast.makeText(getActivity(), message,
								Toast.LENGTH_LONG);
					} catch (Exception e) {
						// Just Silence
						return;
					}
				}

				toastAlert.setText(message);
				// The toast is created with a long duration but always shown with a short one.
				toastAlert.setDuration(Toast.LENGTH_SHORT);
				toastAlert.show();
			}
		});
	}

	protected void notifyDownloadedFinished() {
		// Skipped when the fragment is detached or its view was never created, so a late download
		// finish does not crash.
		if (getActivity() != null && mPullRefreshScrollView != null) {
			this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mPullRefreshScrollView.onRefreshComplete();
				}
			});
		}
	}

	protected void setLastUpdateDate(Date date) {
		// A null date leaves the label as it is; this method must not be called before
		// onCreateView, since the scroll view is not null-checked.
		if (date != null) {
			mPullRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(
					"Última actualización: "
							+ DateUtils.format(date, "dd/MM/yy HH:mm"));
		}
	}

	// Internal Abstract method

	protected abstract ViewGroup getViewRoot(LayoutInflater inflater,
			Bundle savedInstanceState);

	protected abstract void onCreateView(ViewGroup mainLayout);
}
