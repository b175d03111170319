/*
 * Connects ad views to a measurement SDK. activate starts the SDK and creates the partner on a
 * posted task, and startSession then builds one OmidSession per view and records it in
 * sessionsByView. Each session relays ad and video events to the SDK. startSession returns null
 * until the activation task has set isActive. Verification script groups supply the session's
 * verification resources and drive failure reports through verificationListener. finishSession
 * removes the view's entry, so a later startSession for that view builds a fresh session.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OmidAdSessionManager extends AdSessionManager
{
    public static final int DEFAULT_STATUS = 0;
    private static final String TAG = "pw2";
    /**
     * Downloaded script text shared by all instances. It is read and written only under the class
     * lock and is null until a download completes.
     */
    private static String verificationScript;
    /**
     * Created by the task that activate posts and passed to each new OmidSession.
     */
    private OmidPartner partner = null;
    /**
     * Checked by startSession. Only the activation task writes it, so it stays false if
     * OmidActivation.activate throws.
     */
    private boolean isActive = false;
    /**
     * Created synchronously in activate, before the posted task runs. While it is null,
     * handleVerificationFailures reports nothing.
     */
    private VerificationListener verificationListener;
    /**
     * Holds one session per view. Every access shown locks on the map itself, because entries are
     * added by the start task and removed by finishSession on the caller's thread.
     */
    HashMap<View, OmidSession> sessionsByView = new HashMap<>();

    /**
     * For each failure whose reason string equals VERIFICATION_NOT_EXECUTED, replaces the
     * placeholder token in its URL with 2 and passes the URL to verificationListener.inject.
     * Failures with other reasons are skipped.
     */
    private void handleVerificationFailures ( VerificationScriptGroup vsg )
    {
        List<VerificationFailure> failures = vsg.getFailures ();
        for (VerificationFailure failure : failures)
        {
            if ( verificationListener != null && failure.getReason ().equals (OmidVerificationReason.VERIFICATION_NOT_EXECUTED.toString ()) )
            {
                String errorURL = failure.getUrl().replace("%5BREASON%5D", "2");
                verificationListener.inject(errorURL, true);
            }
        }
    }

    /**
     * Returns the cached script text and starts a download when none is cached yet.
     */
    private static synchronized String loadVerificationScript ()
    {
        if (verificationScript == null)
        {
            Runnable download = new Runnable ()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        URL url = new URL ( "https://cdn.sdk.example/sdk/omsdk/1.4.2/omsdk-v1.min.js" );
                        String script = ScriptDownloader.download(url);
                        // The write takes the class lock again because, on the main-thread path,
                        // this code runs on its own thread after the outer lock has been released.
                        synchronized (OmidAdSessionManager.class)
                        {
                            verificationScript = script;
                        }
                    }
                    catch (MalformedURLException ignored)
                    {
                    }
                }
            };
            // On the main thread the download moves to a new thread, so this call returns the
            // value held before the download finishes, which is null the first time. Off the main
            // thread the download runs inline, and its result is returned at once.
            if(isMainThread ())
            {
                new Thread ( download ).start ();
            }
            else
            {
                download.run ();
            }
        }
        return verificationScript;
    }

    /**
     * Creates the verification listener right away but defers SDK activation, the isActive flag
     * and partner creation to a posted task. An IllegalArgumentException in that task is logged,
     * and startSession then keeps returning null if isActive was never set.
     */
    @Override
    public void activate ( final Context context, final String version, final String name )
    {
        verificationListener = OmidSessionFactory.createVerificationListener (context);
        ThreadPoster.getInstance ().post ( new Runnable ()
        {
            @Override
            public void run ()
            {
                try
                {
                    OmidActivation.activate ( context );
                    // Read after the activate call so it reflects that call's outcome.
                    isActive = OmidActivation.isActive();
                    initSdk();
                    partner = OmidPartner.create ( name, version );
                }
                catch ( IllegalArgumentException e )
                {
                    Logger.getInstance ().log ( getTag (), "Can not activate Open Measurement SDK : " + e.getMessage () );
                }
            }
        }  );
    }

    /**
     * Adds a script tag just before every closing head tag unless the page already mentions the
     * script URL. Html without a closing head tag comes back unchanged, and "<head></head>"
     * becomes "<head><script …></script></head>".
     */
    @Override
    public String injectVerificationScript ( String html )
    {
        return html.contains ( "https://cdn.sdk.example/sdk/omsdk/1.4.2/omsdk-v1.min.js" ) ? html
                : html.replace ("</head>",
                        "<script src=\"https://cdn.sdk.example/sdk/omsdk/1.4.2/omsdk-v1.min.js\"></script>" + "</head>");
    }

    /**
     * Returns null while not active. Otherwise it builds a session for adView when none is
     * recorded. The build runs inline on the main thread, and from any other thread it is posted
     * while the caller blocks until it ends.
     */
    @Override
    public AdSessionManager.AdSessionListener startSession ( final View adView, final List<VerificationScriptGroup> verificationScripts, final boolean isVideoContent, final boolean jsEval, final AdLifecycleCallback sessionLifecycleTracker )
    {
        if (!isActive)
        {
            return null;
        }
        // Called only to start the download early. The native session path reads the script again.
        loadVerificationScript();
        if (getSession(adView) == null)
        {
            Runnable startSession = new Runnable ()
            {
                @Override
                public void run ()
                {


                    VerificationScriptGroup chosenVerificationScript = null;
                    // One group is picked only for the lifecycle callbacks, and the session
                    // receives the whole list. With three groups and Math.random() at 0.7, the
                    // index is (int) 2.1 = 2.
                    if(verificationScripts != null && verificationScripts.size() > 0)
                    {
                        // randomly select group
                        int index = (int) (Math.random()*verificationScripts.size ());
                        chosenVerificationScript = verificationScripts.get(index);
                    }
                    try
                    {
                        // If the constructor throws, nothing is put in sessionsByView, so the
                        // final getSession returns null.
                        OmidSession adSession = new OmidSession (partner, adView, verificationScripts, isVideoContent, jsEval);
                        synchronized (sessionsByView)
                        {
                            sessionsByView.put(adView, adSession);
                        }
                        Logger.getInstance ().log ( getTag (), "Start session for Open Measurement SDK" );
                        if(sessionLifecycleTracker != null && chosenVerificationScript != null)
                        {

                            OmidEventData.CreativeType type = adView instanceof WebView ? OmidEventData.CreativeType.WEBVIEW : OmidEventData.CreativeType.NATIVE;
                            // Reports the chosen group's vendor key and its first script's URL.
                            // The creative type depends on whether the view is a WebView.
                            sessionLifecycleTracker.onSessionStarted(chosenVerificationScript.getVendorKey (), chosenVerificationScript.getScripts ().get (0).getUrl (), type);
                        }
                    }
                    catch (IllegalArgumentException e)
                    {
                        Logger.getInstance ().log ( getTag (), "Can not start session for Open Measurement SDK : " + e.getMessage () );
                        if(sessionLifecycleTracker != null)
                        {
                            OmidEventData.CreativeType type = adView instanceof WebView ? OmidEventData.CreativeType.WEBVIEW : OmidEventData.CreativeType.NATIVE;
                            if(chosenVerificationScript != null)
                            {
                                sessionLifecycleTracker.onSessionFailed ( e, chosenVerificationScript.getVendorKey (), chosenVerificationScript.getScripts ().get (0).getUrl (), type );
                            }
                            else
                            {
                                // With no group chosen, the failure is still reported, with a null
                                // vendor and a null URL.
                                sessionLifecycleTracker.onSessionFailed ( e, null, null, type );
                            }
                        }

                    }
                    finally
                    {
                        // Here this is the Runnable, the object the posting caller waits on.
                        // Notifying in finally wakes that caller even when the constructor threw.
                        synchronized ( this )
                        {
                            this.notify();
                        }
                    }
                }
            };
            if(isMainThread ())
            {
                startSession.run ();
            }
            else
            {
                // The caller holds the Runnable's monitor from before posting until wait releases
                // it. The task needs the same monitor to notify, so the notify cannot arrive
                // before the caller is waiting.
                synchronized( startSession )
                {
                    ThreadPoster.getInstance ().post ( startSession );

                    try
                    {
                        // An interrupt ends the wait early and is only printed. The method then
                        // returns whatever the map holds at that moment.
                        startSession.wait();
                    }
                    catch ( InterruptedException e )
                    {
                        e.printStackTrace ();
                    }
                }
            }
        }
        // Reads the map again instead of keeping the new session, so a failed build or an
        // intervening finishSession yields null.
        return getSession (adView);
    }

    static String getTag ()
    {
        return TAG;
    }

    /**
     * True when the calling thread's Looper is the main Looper. A thread with no Looper gets null
     * and counts as not main.
     */
    private static boolean isMainThread ()
    {
        return Looper.myLooper () == Looper.getMainLooper ();
    }

    @Override
    public AdSessionListener getSession ( View adView )
    {
        synchronized (sessionsByView)
        {
            return sessionsByView.get (adView);
        }
    }

    public void initSdk ()
    {
        OmidActivation.init ();
    }

    /**
     * Holds one view's SDK session and its event objects. videoEvents exists only for native
     * video, so every video callback does nothing for WebView and non-video views.
     */
    private class OmidSession implements AdSessionListener
    {
        View adView;
        AdSession adSession;
        AdEvents adEvents;
        VideoEvents videoEvents;
        AdSessionConfiguration sessionConfiguration;
        /**
         * Filled by the constructor from the JavaScript scripts of all groups. Only the native
         * context receives it.
         */
        List<VerificationScriptResource> verificationResources = new ArrayList<> ();
        AdSessionContext adSessionContext;

        /**
         * Converts each group's JavaScript scripts into verification resources and reports groups
         * with no usable JavaScript. It then configures, creates, registers and starts the SDK
         * session. An IllegalArgumentException thrown here propagates to the handler in
         * startSession.
         */
        public OmidSession ( OmidPartner partner, View adView, List<VerificationScriptGroup> verificationScripts, boolean isVideo, boolean jsEval ) throws IllegalArgumentException
        {
            this.adView = adView;
            if(verificationScripts != null && verificationScripts.size () > 0)
            {
                for (VerificationScriptGroup scriptGroup : verificationScripts)
                {
                    String params = scriptGroup.getParams ();
                    String vendorKey = scriptGroup.getVendorKey();
                    // set when the group holds a script that is not JavaScript
                    boolean reported = false;
                    boolean found = false;
                    for ( ScriptResource res : scriptGroup.getScripts () )
                    {
                        if(res.getType() == ScriptResource.ScriptResourceType.JAVASCRIPT)
                        {
                            try
                            {
                                // Params are attached only when the vendor key and params are both
                                // non-empty, and otherwise only the URL is used. A malformed URL
                                // skips that script without marking the group.
                                VerificationScriptResource resource = (vendorKey == null || vendorKey.length() == 0 || params == null || params.length () == 0)
                                        ? VerificationScriptResource.createWithUrl ( new URL ( res.getUrl() ) )
                                        : VerificationScriptResource.createWithParams ( vendorKey, new URL ( res.getUrl() ), params );
                                verificationResources.add(resource);
                                found = true;
                            }
                            catch (MalformedURLException ignored)
                            {
                            }
                        }
                        else
                        {
                            reported = true;
                        }
                    }
                    // Reported only when the group yielded no resource and held at least one
                    // non-JavaScript script. A group whose JavaScript URLs were all malformed and
                    // that had no other script is not reported.
                    if(!found && reported)
                    {
                        handleVerificationFailures(scriptGroup);
                    }
                }
            }
            //creating the ad session
            RenderState state = jsEval ? RenderState.LOADED : RenderState.BEGIN_TO_RENDER;
            // jsEval makes JavaScript own impressions, and state starts as LOADED instead of
            // BEGIN_TO_RENDER. isVideo makes native code own video events.
            ImplementationOwner impressionImplementationOwner = jsEval ? ImplementationOwner.JAVASCRIPT : ImplementationOwner.NATIVE;
            ImplementationOwner videoImplementationOwner = isVideo ? ImplementationOwner.NATIVE : ImplementationOwner.NONE;

            AdFormat adFormat;
            // A WebView always yields an HTML display session, even when isVideo is true. Its
            // context receives neither the script text nor the collected resources.
            if(adView instanceof WebView)
            {
                adFormat = AdFormat.HTML_DISPLAY;
                adSessionContext = AdSessionContext.createHtmlAdSessionContext ( partner, (WebView) adView, null, "" );
            }
            else
            {
                adFormat = isVideo ? AdFormat.VIDEO : AdFormat.NATIVE_DISPLAY;
                // Uses whatever loadVerificationScript returns at this moment. On the main thread
                // that is null until the background download finishes.
                adSessionContext = AdSessionContext.createNativeAdSessionContext ( partner, loadVerificationScript (), verificationResources, null, "" );
            }
            sessionConfiguration = AdSessionConfiguration.create(adFormat, state, impressionImplementationOwner, videoImplementationOwner, false);

            adSession = AdSession.createAdSession ( sessionConfiguration, adSessionContext );
            adEvents =  AdEvents.createAdEvents ( adSession );

            // Only the VIDEO format, reached with a non-WebView view and isVideo true, gets video
            // events.
            if(adFormat == AdFormat.VIDEO)
            {
                videoEvents = VideoEvents.createVideoEvents ( adSession );
            }

            adSession.registerAdView(adView);
            adSession.start();
        }

        /**
         * Removes the view's entry first, so getSession returns null and a later startSession can
         * build anew. It then posts the SDK finish, which clears adSession, and blocks the caller
         * for 100 ms. The method locks the session, the same monitor that addObstruction's task
         * takes.
         */
        @Override
        public synchronized void finishSession ()
        {
            synchronized (sessionsByView)
            {
                sessionsByView.remove(adView);
            }
            if (adSession != null)
            {
                ThreadPoster.getInstance ().post ( new Runnable ()
                {
                    @Override
                    public void run ()
                    {
                        // adSession is cleared only after finish runs inside this task.
                        // addObstruction checks it for null.
                        adSession.finish ();
                        adSession = null;
                    }
                } );
            }
            try
            {
                Thread.sleep(100);
            }
            catch ( InterruptedException e )
            {
                e.printStackTrace ();
            }
        }

        /**
         * Posts nothing when there are no video events and repeats the check when the task runs.
         * An IllegalStateException from the SDK is printed, not thrown.
         */
        @Override
        public void onAdClick ()
        {
            if (videoEvents != null)
            {
                ThreadPoster.getInstance ().post ( new Runnable ()
                {
                    @Override
                    public void run ()
                    {
                        try
                        {
                            if ( videoEvents != null )
                                videoEvents.userInteraction ( InteractionType.CLICK );
                        }
                        catch ( IllegalStateException e )
                        {
                            e.printStackTrace ();
                        }
                    }
                } );
            }
        }

        @Override
        public void onFullscreenChange ( boolean isFullscreen )
        {
            if (videoEvents != null)
            {
                // The state is computed before posting, so the task uses the value passed to this
                // call.
                final PlayerState playerState = isFullscreen ? PlayerState.FULLSCREEN : PlayerState.NORMAL;
                ThreadPoster.getInstance ().post ( new Runnable ()
                {
                    @Override
                    public void run ()
                    {
                        try
                        {
                            if ( videoEvents != null )
                                videoEvents.playerStateChange ( playerState );
                        }
                        catch ( IllegalStateException e )
                        {
                            e.printStackTrace ();
                        }
                    }
                } );
            }
        }

        @Override
        public void onVideoStart ()
        {
            // Like the video callbacks below, this posts every time. The task does nothing while
            // videoEvents is null, which is always the case for non-video sessions.
            ThreadPoster.getInstance ().post ( new Runnable ()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        if ( videoEvents != null )
                            videoEvents.start ();
                    }
                    catch ( IllegalStateException e )
                    {
                        e.printStackTrace ();
                    }
                }
            } );
        }

        @Override
        public void onVideoPause ()
        {
            ThreadPoster.getInstance ().post ( new Runnable ()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        if ( videoEvents != null )
                            videoEvents.pause ();
                    }
                    catch ( IllegalStateException e )
                    {
                        e.printStackTrace ();
                    }
                }
            } );
        }

        /**
         * A skip time of zero or more gives skippable properties with that offset, and a negative
         * one gives non-skippable properties: 5.0 means skippable after 5 s, and -1 means not
         * skippable. It reports through adEvents, so it also runs for sessions without video
         * events.
         */
        @Override
        public void onVideoLoaded ( final float skipTimeInSeconds, final boolean isAutoPlay )
        {
            ThreadPoster.getInstance ().post (  new Runnable()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        if ( adEvents != null )
                        {
                            VastProperties properties = skipTimeInSeconds >= 0.0f ? VastProperties.createSkippable ( skipTimeInSeconds,  isAutoPlay, OmidOwner.STANDALONE) : VastProperties.createNonSkippable ( isAutoPlay, OmidOwner.STANDALONE );
                            adEvents.loaded ( properties );
                            Logger.getInstance ().log ( getTag (), "trigger onVideoAdLoaded for Open Measurement SDK" );
                        }
                    }
                    catch ( IllegalArgumentException | IllegalStateException e )
                    {
                        Logger.getInstance ().log ( getTag (), "Can not notify Open Measurement SDK of video ad loaded event: " + e.getMessage () );
                    }
                }
            }  );
        }

        @Override
        public void onVideoProgress ( final float curTime, final float duration )
        {
            ThreadPoster.getInstance ().post ( new Runnable ()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        // Progress at time zero or below is dropped: 0.0 sends nothing, while 1.5
                        // sends progress(1.5, duration).
                        if ( videoEvents != null && curTime > 0.0f )
                            videoEvents.progress ( curTime, duration );
                    }
                    catch ( IllegalStateException e )
                    {
                        e.printStackTrace ();
                    }
                }
            } );
        }

        /**
         * Sends the SDK's ad-loaded event through adEvents. SDK exceptions are logged rather than
         * thrown.
         */
        @Override
        public void onAdLoaded ()
        {
            ThreadPoster.getInstance ().post ( new Runnable ()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        if ( adEvents != null )
                        {
                            adEvents.adLoaded ();
                            Logger.getInstance ().log ( getTag (), "trigger onAdLoaded for Open Measurement SDK" );
                        }
                    }
                    catch ( IllegalArgumentException | IllegalStateException e )
                    {
                        Logger.getInstance ().log ( getTag (), "Can not notify Open Measurement SDK of ad loaded event: " + e.getMessage () );
                    }
                }
            } );
        }

        @Override
        public void onVideoSkipped ()
        {
            ThreadPoster.getInstance ().post ( new Runnable ()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        if ( videoEvents != null )
                            videoEvents.skipped ();
                    }
                    catch ( IllegalStateException e )
                    {
                        e.printStackTrace ();
                    }
                }
            } );
        }

        /**
         * Maps the obstruction type to the purpose constant of the same name, so each
         * ObstructionType name must exist in FriendlyObstructionPurpose. The task locks the
         * session, sharing a monitor with finishSession, and skips the call once adSession is
         * null.
         */
        @Override
        public void addObstruction ( final View view, final ObstructionType type )
        {
            ThreadPoster.getInstance ().post ( new Runnable() {
                @Override
                public void run () {
                    synchronized ( OmidSession.this ) {
                        FriendlyObstructionPurpose purpose = FriendlyObstructionPurpose.valueOf(type.toString());
                        try {
                            if (adSession != null)
                                adSession.addFriendlyObstruction(view, purpose, null);
                        } catch (IllegalArgumentException | IllegalStateException e) {
                            Logger.getInstance ().log ( getTag (), "Can not add Open Measurement SDK friendly obstruction: " + e.getMessage () );
                        }
                    }
                }
            }  );
        }

        @Override
        public void onVideoMidpoint ()
        {
            ThreadPoster.getInstance ().post ( new Runnable ()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        if ( videoEvents != null )
                            videoEvents.midpoint ();
                    }
                    catch ( IllegalStateException e )
                    {
                        e.printStackTrace ();
                    }
                }
            } );
        }

        @Override
        public void onVideoThirdQuartile ()
        {
            ThreadPoster.getInstance ().post ( new Runnable ()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        if ( videoEvents != null )
                            videoEvents.thirdQuartile ();
                    }
                    catch ( IllegalStateException e )
                    {
                        e.printStackTrace ();
                    }
                }
            } );
        }

        /**
         * The volume goes to the SDK as given, with no range check here.
         */
        @Override
        public void onVolumeChange ( final float volume )
        {
            ThreadPoster.getInstance ().post ( new Runnable ()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        if ( videoEvents != null )
                            videoEvents.volumeChange ( volume );
                    }
                    catch ( IllegalStateException e )
                    {
                        e.printStackTrace ();
                    }
                }
            } );

        }

        @Override
        public void onVideoFirstQuartile ()
        {
            ThreadPoster.getInstance ().post ( new Runnable ()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        if ( videoEvents != null )
                            videoEvents.firstQuartile ();
                    }
                    catch ( IllegalStateException e )
                    {
                        e.printStackTrace ();
                    }
                }
            } );
        }

        @Override
        public void onVideoComplete ()
        {
            ThreadPoster.getInstance ().post ( new Runnable ()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        if ( videoEvents != null )
                            videoEvents.complete ();
                    }
                    catch ( IllegalStateException e )
                    {
                        e.printStackTrace ();
                    }
                }
            } );
        }

        /**
         * Impressions go through adEvents, so they are sent for every format, WebView sessions
         * included.
         */
        @Override
        public void onImpression ()
        {
            ThreadPoster.getInstance ().post ( new Runnable ()
            {
                @Override
                public void run ()
                {
                    try
                    {
                        if ( adEvents != null )
                        {
                            adEvents.impressionOccurred ();
                            Logger.getInstance ().log ( getTag (), "trigger impression for Open Measurement SDK" );
                        }
                    }
                    catch ( IllegalArgumentException | IllegalStateException e )
                    {
                        Logger.getInstance ().log ( getTag (), "Can not notify Open Measurement SDK of impression: " + e.getMessage () );
                    }
                }
            } );
        }
    }
}
