/*
 * Holds the collaborators handed in at construction, which are all final, and wires them into an
 * AdWebView in setupViewability. The web view's client receives callbacks and handlers, touch and
 * click both mark the navigation handler consumed, and an OMID tracker follows the view when the
 * flag is on. The visibility reporter and tracking sender then start watching it.
 * startTrackingRequest loads HTML into a web view and returns the slot its load callback was
 * given.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executor;

/**
 * Sets up ad web views for click handling and viewability tracking.
 */
public final class ActiveViewTracker {
  private final ViewModelContext viewController;
  final ViewabilityConfig viewabilityChecker;
  private final EventPublisherFactory eventPublisher;
  private final UrlLoaderFactory urlLoader;
  private final JsBridgeHandler jsBridge;
  private final Executor executor;
  private final VisibilityReporter visibilityReporter;
  private final TrackingEventSender trackingEventSender;
  private final AdNavigationHandler clickListener;
  private final TimeoutPolicy timeoutPolicy;
  private final AdSessionProvider adSessionProvider;
  final AdLoader adLoader;
  private final EventDispatcher networkMonitor;
  private final FallbackLogger sessionTracker;
  private final RequestConfig analyticsSender;
  private final EventHandler lifecycleObserver;
  private final OmidSession omidSession;

  public ActiveViewTracker(ViewModelContext viewController, ViewabilityConfig viewabilityChecker,
      EventPublisherFactory eventPublisher, UrlLoaderFactory urlLoader, JsBridgeHandler jsBridge, Executor executor,
      VisibilityReporter visibilityReporter, TrackingEventSender trackingEventSender,
      AdNavigationHandler clickListener, TimeoutPolicy timeoutPolicy, AdSessionProvider adSessionProvider,
      AdLoader adLoader, EventDispatcher networkMonitor, FallbackLogger sessionTracker,
      RequestConfig analyticsSender, EventHandler lifecycleObserver, OmidSession omidSession) {
    this.viewController = viewController;
    this.viewabilityChecker = viewabilityChecker;
    this.eventPublisher = eventPublisher;
    this.urlLoader = urlLoader;
    this.jsBridge = jsBridge;
    this.executor = executor;
    this.visibilityReporter = visibilityReporter;
    this.trackingEventSender = trackingEventSender;
    this.clickListener = clickListener;
    this.timeoutPolicy = timeoutPolicy;
    this.adSessionProvider = adSessionProvider;
    this.adLoader = adLoader;
    this.networkMonitor = networkMonitor;
    this.sessionTracker = sessionTracker;
    this.analyticsSender = analyticsSender;
    this.lifecycleObserver = lifecycleObserver;
    this.omidSession = omidSession;
  }

  /**
   * Marks the interaction consumed and returns false, so an OnTouchListener forwarding here leaves
   * the event for the view's own handling.
   */
  final boolean handleTouch(View v, MotionEvent motionEvent) {
    this.clickListener.markConsumed();
    return false;
  }

  public final void setupViewability(AdWebView adWebView, boolean skipViewabilityCheck, StateHolder stateHolder) {
    // The lambdas read viewController, jsBridge and viewabilityChecker when they are invoked, not
    // at setup. skipViewabilityCheck and stateHolder are passed through unchanged.
    adWebView.getAdClient().configure(() -> viewController.handleEvent(), eventPublisher, urlLoader,
        (name, value) -> jsBridge.handleMessage(name, value), () -> this.viewabilityChecker.check(),
        skipViewabilityCheck, stateHolder, clickListener, new ViewportListener(this), timeoutPolicy, networkMonitor,
        sessionTracker, analyticsSender, lifecycleObserver, null, this.omidSession);
    // Touch and click both reach clickListener.markConsumed, so either kind of interaction is
    // recorded.
    adWebView.setOnTouchListener(new TouchListener(this));
    adWebView.setOnClickListener(v -> clickListener.markConsumed());
    // Tracking needs both the OMID_ENABLED flag and a tracker, since getTracker can return null.
    if (SettingsManager.getInstance().get(ConfigFlags.OMID_ENABLED).booleanValue()) {
      ViewabilityTracker viewabilityTracker = adSessionProvider.getTracker();
      if (viewabilityTracker != null) {
        viewabilityTracker.track((View) adWebView);
      }
    }
    // Both the view and a wrapper around it are registered, each run on executor, before the
    // reporter attaches to the view.
    visibilityReporter.addListener(adWebView, executor);
    visibilityReporter.addListener(new ViewWrapper(adWebView), executor);
    visibilityReporter.attach((View) adWebView);
    // Messages on /trackActiveViewUnit are forwarded to trackingEventSender for this same web
    // view.
    adWebView.addHandler("/trackActiveViewUnit", (view, properties) -> trackingEventSender.onTrackActiveView(adWebView));
    trackingEventSender.startTracking(adWebView);
  }

  /**
   * Replaces any load listener the client had. The returned slot is the one StreamCallback
   * receives, so its result arrives through that callback once loading runs.
   */
  public static final JsonFuture<?> startTrackingRequest(AdWebView webView, String baseUrl, String content) {
    StreamSlot slot = new StreamSlot();
    webView.getAdClient().setLoadListener(new StreamCallback(slot));
    webView.loadContent(baseUrl, content, null);
    return slot;
  }
}
