/*
 * Callback for a rewarded ad load. On success or failure it works under the ConfigHolder's lock
 * and completes the shared Completion. On failure it picks a listener by whether a session is
 * still held and reports the error code. On success it registers the ad listener with the result's
 * event source before notifying anyone.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbcz;

final class RewardedLoadListener implements Callback {
    private final ConfigHolder configHolder;
    private final Completion completion;
    private final ResultListener resultListener;

    RewardedLoadListener(ConfigHolder configHolder, Completion completion, ResultListener resultListener) {
        this.configHolder = configHolder;
        this.completion = completion;
        this.resultListener = resultListener;
    }

    @Override
    public final void onFailure(Throwable th) {
        // With no session, the error is built by ErrorFactory; with one, the session's own mapper
        // converts the throwable.
        AdSession session = (AdSession) this.configHolder.sessionRef.get();
        zzbcz error = session == null ? ErrorFactory.fromThrowable(th, null) : session.errorMapper().map(th);
        // The holder is locked so that listener calls, the report and completion are not
        // interleaved with other calls that lock it.
        synchronized (this.configHolder) {
            if (session != null) {
                session.listener().onError(error);
                this.configHolder.executor.execute(new FailureTask(this, error));
            } else {
                this.configHolder.adListener.onError(error);
                // Without a session, the tracker of a freshly built request is reset after the ad
                // listener hears of the error.
                this.configHolder.newRequest(this.resultListener).build().state().tracker().reset();
            }
            // Reporting and failing the completion run in both branches.
            ErrorReporter.report(error.t, th, "RewardedAdLoader.onFailure");
            this.completion.fail();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        AdResult adResult = (AdResult) obj;
        synchronized (this.configHolder) {
            // The listener is attached before completion succeeds, so it is in place before
            // onLoaded is called.
            adResult.eventSource().addListener(this.configHolder.adListener);
            this.completion.succeed(adResult);
            this.configHolder.executor.execute(ListenerTask.of(this.configHolder.adListener));
            this.configHolder.adListener.onLoaded();
        }
    }
}
