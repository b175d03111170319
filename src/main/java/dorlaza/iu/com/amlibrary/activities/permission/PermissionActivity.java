/*
 * Drives a first-run setup screen that may show a preamble page, ask for runtime permissions, and
 * show rationale, opt-in and disclosure dialogs before finishing and possibly starting device
 * registration. onCreate chooses the path from stored preferences and the time since the last
 * rationale. The permission path moves through checkRuntimePermissions, requestMissingPermissions
 * and onRequestPermissionsResult, then showOptInDialog, recordOptIn and showDisclosureDialog;
 * proceedAfterPermissions then decides whether setup is complete, registers, and finishes. Dialog
 * buttons hand control to listener classes that receive this activity and call its public methods,
 * and the permissionRequests list is the state shared across these steps.
 */
package dorlaza.iu.com.amlibrary.activities.permission;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.client.IUConfig;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppMode;
import unnamed.DismissDialogListener;
import unnamed.DisclosureAcceptListener;
import unnamed.DisclosureDeclineListener;
import unnamed.IconResources;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.LeaveConfirmListener;
import unnamed.OptInAcceptListener;
import unnamed.OptInDeclineListener;
import unnamed.OptInEventSender;
import unnamed.PermissionRequest;
import unnamed.PreambleCancelListener;
import unnamed.PreambleOkListener;
import unnamed.RationaleCancelListener;
import unnamed.RationaleOkListener;
import unnamed.RegistrationHelper;
import unnamed.SdkConstants;
import unnamed.SdkPreferenceState;
import unnamed.StringResourceIds;
import unnamed.StyleResources;
import unnamed.ButtonCancelListener;
import unnamed.ButtonOkListener;

public class PermissionActivity extends Activity
{
    /**
     * Request code passed to ActivityCompat.requestPermissions; onRequestPermissionsResult handles
     * only results that carry this same value.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final static int PERM_REQ_ID = 39994;
    public final static int ZERO = 0;
    /**
     * Filled only by checkRuntimePermissions, with at most one entry each for storage, location
     * and notifications, and only for permissions not yet granted. The result handler,
     * hasPendingRationale, allPermissionsGranted, requestMissingPermissions and
     * proceedAfterPermissions all read or update these entries, so their state carries the flow
     * from one step to the next.
     */
    public final ArrayList<PermissionRequest> permissionRequests = new ArrayList<>();
    public TextView termsText;
    public PermissionActivity activityRef;
    public Button okButton, cancelButton;
    public ImageView logoImage;
    public Resources resources;
    /**
     * Reset to false on every creation of the activity.
     */
    public boolean leaveFlag;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        leaveFlag = false;
        AppStateManager.saveFinishSetupNotificationCount(PermissionActivity.this);
        // Marks the screen as launched; onStop, the early-finish branch and the finishing paths of
        // proceedAfterPermissions clear the flag again.
        AppStateManager.setPermissionActivityLaunch(PermissionActivity.this, true);
        //Lock orientation to portrait below Android O
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Set before any helper runs, because the dialog, message and listener code reaches the
        // activity through this field.
        activityRef = PermissionActivity.this;
        // When the stored state says to skip the permission screen, nothing is shown and control
        // goes straight to proceedAfterPermissions, which decides about registration and finishes.
        if (!SdkPreferenceState.getInstance(this).skipPermissionScreen)
        {
            // Elapsed milliseconds since checkRuntimePermissions last stored the rationale timer.
            // For example, with a saved time 5000 ms ago and an interval of 60000 ms, duration is
            // 5000, the check fails, and the activity skips the screens and proceeds. Once 60000
            // ms or more have passed, the screens run again.
            long duration = System.currentTimeMillis() - AppStateManager.getTimerForRationale(this);
            if (duration >= SdkConstants.rationaleInterval) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Three branches follow: the SDK build goes straight to the permission flow, a
                // preload with a preamble shows the intro page first, and any other build opts in
                // at once and then asks for permissions.
                if (getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SDK_BUILD", false)) {
                    //for sdk build
                    if (AppStateManager.getRegistrationStatus(activityRef).equals("")
                            || AppStateManager.getRegistrationStatus(activityRef)
                            .equals(AppStateManager.RegistrationStatus.INITIAL.toString())
                            || AppStateManager.getRegistrationStatus(activityRef)
                            .equals(AppStateManager.RegistrationStatus.CONFIG_LOADED.toString())) {
                        // While registration status is empty, INITIAL or CONFIG_LOADED, the screen
                        // closes without any UI. The launch flag is cleared here because the
                        // normal finishing path in proceedAfterPermissions never runs on this
                        // branch.
                        AppStateManager.setPermissionActivityLaunch(activityRef, false);
                        finish();
                        return;
                    } else {
                        checkRuntimePermissions();
                    }
                } else if (getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SHOW_PREAMBLE_FOR_PRELOAD", false)) {
                    setContentView(LayoutResources.layout_permission_preamble);
                    okButton = findViewById(IdResources.btn_ok);
                    TextView perm1 = findViewById(IdResources.perm1);
                    TextView Opterm2desc2 = findViewById(IdResources.optin_perm2desc2);
                    TextView Opterm23desc = findViewById(IdResources.optinperm3_desc);
                    TextView OptermThreeDesc = findViewById(IdResources.textViewOptInFourDesc);
                    termsText = findViewById(IdResources.tc);
                    cancelButton = findViewById(IdResources.btn_cancel);
                    logoImage = findViewById(IdResources.logo);

                    // The preamble page fills a header and three permission descriptions from
                    // string resources.
                    String permHeader = getResources().getString(StringResourceIds.permission_header);
                    perm1.setText(permHeader);

                    String permFirst = getResources().getString(StringResourceIds.first_permission);
                    Opterm2desc2.setText(permFirst);

                    String permSecond = getResources().getString(StringResourceIds.second_permission);
                    Opterm23desc.setText(permSecond);

                    resources = getResources();
                    String permThird = null;
                    try {
                        // The third description is formatted with the stored display name, or an
                        // empty string if none is stored. If the resource does not accept that
                        // argument and formatting throws, the raw unformatted string is used
                        // instead.
                        permThird = resources.getString(StringResourceIds.third_permission,
                                getSharedPreferences("IU_DORLAZA",
                                Context.MODE_PRIVATE).getString("PREF_DISPLAY_NAME", ""));
                    } catch (Exception e) {
                        permThird = resources.getString(StringResourceIds.third_permission);
                    }
                    OptermThreeDesc.setText(permThird);

                    //Logo section
                    AssetManager assetManager = getResources().getAssets();
                    // The logo is read from the bundled asset logo.png. If opening fails, the
                    // IOException is only printed and the stream stays null.
                    InputStream ims = null;
                    try
                    {
                        ims = assetManager.open("logo.png");
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    Bitmap bm = BitmapFactory.decodeStream(ims);
                    if (ims != null) {
                        // The stream is closed once decoding has finished; a failure while closing
                        // is only printed.
                        try { ims.close(); } catch (IOException e) { e.printStackTrace(); }
                    }
                    logoImage.setImageBitmap(bm);

                    String first = resources.getString(StringResourceIds.tcf);
                    // The terms link target comes from preferences; with nothing stored, the
                    // anchor is built with an empty href.
                    String url = getSharedPreferences("IU_DORLAZA",
                            Context.MODE_PRIVATE).getString("PREF_TNC_URL", "");
                    String clk = resources.getString(StringResourceIds.tcl)+" ";
                    String tc = " <a href=\"" + url + "\">"+clk+"</a>";
                    String last = resources.getString(StringResourceIds.tce);
                    // Builds one HTML string in the form prefix text, then an anchor wrapping the
                    // link text, then suffix text, so only the middle part is clickable; the
                    // LinkMovementMethod below is what makes the anchor react to taps.
                    Spanned sp = Html.fromHtml(first+tc+last, Html.FROM_HTML_MODE_COMPACT);

                    termsText.setText(sp);

                    termsText.setMovementMethod(LinkMovementMethod.getInstance());
                    {
                        // The preamble OK and Cancel listeners take over from here; onCreate
                        // itself does not start the permission flow on this branch.
                        okButton.setOnClickListener(new PreambleOkListener(PermissionActivity.this));
                        cancelButton.setOnClickListener(new PreambleCancelListener(PermissionActivity.this));
                    }

                    // Registration is started with the GENERATE_DR_ID trigger while the preamble
                    // is still shown, without waiting for the user's choice.
                    RegistrationHelper helper = new RegistrationHelper();
                    helper.startRegistration(activityRef,
                            RegistrationHelper.RegistrationTrigger.GENERATE_DR_ID);

                    // Stored in seconds, not milliseconds, because the current time is divided by
                    // 1000.
                    AppStateManager.setTimeWhenFinishSetupNotificationShown(activityRef,
                            System.currentTimeMillis()/1000);
                } else {
                    // On this branch opt-in is treated as accepted without a dialog: the opt-in
                    // state is stored, the OPT_IN_ACCEPT event is recorded, and the disclosure is
                    // marked accepted when opt-in is linked to app permissions.
                    AppStateManager.setOptOutUserStateInt(activityRef, 1);
                    AppStateManager.setOptInDialogShown(activityRef, true);
                    recordOptIn(true, "OPT_IN_ACCEPT");
                    //links opt in state with app permissions
                    if (ConfigManager.isLinkOptInAppPerm(activityRef))
                    {
                        AppStateManager.setDisclosureAccepted(activityRef, true);
                    }
                    AppStateManager.setTimeWhenFinishSetupNotificationShown(activityRef,
                            System.currentTimeMillis()/1000);
                    // The permission flow starts after the opt-in state is saved, so later calls
                    // to showOptInDialog and proceedAfterPermissions find the opt-in already
                    // marked as shown.
                    checkRuntimePermissions();
                    // Call SDK registration here as optin is already accepted
                    RegistrationHelper helper = new RegistrationHelper();
                    helper.startRegistration(activityRef, RegistrationHelper.RegistrationTrigger.GENERATE_DR_ID);
                }
            } else {
                proceedAfterPermissions();
            }
        } else {
            proceedAfterPermissions();
        }

        try {
            // The WebView user agent is read only once and then cached in preferences. The
            // temporary WebView is destroyed right after, and any exception leaves the value
            // empty, so the read is tried again on the next creation.
            if (AppStateManager.getPrefUserAgent(this).isEmpty()) {
                WebView webView = new WebView(PermissionActivity.this);
                String userAgent = webView.getSettings().getUserAgentString();
                AppStateManager.setPrefUserAgent(this, userAgent);
                webView.destroy();
            }
        }catch (Exception e){
            // user agent stays unset
        }
    }

    @SuppressLint("StringFormatInvalid")
    public final String getOptInMessage(String preloadName)
    {
        String sdkText = null;
        try
        {
            // The display name is passed as a format argument; if the resource cannot be formatted
            // with it and the call throws, the message is returned without the argument.
            // getDisclosureMessage below uses the same fallback.
            sdkText =  this.activityRef.getString(StringResourceIds.opt_in_dialog_message,preloadName);
        }
        catch (Exception e)
        {
            sdkText = this.activityRef.getString(StringResourceIds.opt_in_dialog_message);
        }
        return sdkText;
    }

    public final String getDisclosureMessage(String preloadName)
    {
        String sdkText = null;
        try
        {
            sdkText =  this.activityRef.getString(StringResourceIds.disclosure_dialog_message,preloadName);
        }
        catch (Exception e)
        {
            sdkText = this.activityRef.getString(StringResourceIds.disclosure_dialog_message);
        }
        return sdkText;
    }

    //Asks the user to confirm leaving the setup
    public static void showLeaveDialog(PermissionActivity activity)
    {
        // Static and called with the activity from outside. Stay only dismisses the dialog, while
        // Leave passes both the activity and the dialog to LeaveConfirmListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        View dialogLayout = activity.getLayoutInflater().inflate(LayoutResources.layout_alert_dialog_with_image, null);
        Button stayButton = dialogLayout.findViewById(IdResources.btn_alert_ok);
        Button leaveButton = dialogLayout.findViewById(IdResources.btn_alert_cancel);
        // Passing 0 for every side removes any icons the layout sets on the stay button.
        stayButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        stayButton.setText(StringResourceIds.button_leave_no);
        leaveButton.setText(StringResourceIds.button_leave_ok);
        TextView messageText = dialogLayout.findViewById(IdResources.textViewAlertMessage);
        builder.setView(dialogLayout);
        messageText.setText(activity.getResources().getString(StringResourceIds.cancel_dialog_message));
        ImageView alertImage = dialogLayout.findViewById(IdResources.imageViewAlert);
        alertImage.setImageDrawable(activity.getResources().getDrawable(IconResources.error_outline));
        final AlertDialog alert = builder.create();
        stayButton.setOnClickListener(new DismissDialogListener(alert));
        leaveButton.setOnClickListener(new LeaveConfirmListener(activity, alert));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        alert.setCancelable(false);
        alert.show();
    }

    public void mainRLClick(View v)
    {
        // clicks on the root layout are ignored
    }

    /**
     * Prevent the user from closing this Activity
     */
    @Override
    public final void onBackPressed()
    {
        // With back ignored and every dialog here set to non-cancelable, the screen can only be
        // left through the dialog buttons or the finishing paths.
        return;
    }

    //handle permission request results
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == PERM_REQ_ID)
        {
            // Each result index pairs a permission name with its grant result, so both arrays are
            // read at the same index i.
            for (int i = 0; i < permissions.length; i++)
            {
                String perm = permissions[i];
                int grant = grantResults[i];
                for (PermissionRequest req : permissionRequests)
                {
                    // A result updates only the matching entry in permissionRequests; results for
                    // other permissions are ignored.
                    if (req.permission.equals(perm))
                    {
                        // Save rationale shown
                        AppStateManager.setRationaleShown(this.activityRef, perm + "_PERM_KEY");
                        // Only a grant changes the state; a denial leaves the stored state
                        // unchanged, while the rationale is still marked as shown for that
                        // permission.
                        if (grant == PackageManager.PERMISSION_GRANTED)
                            req.state = AppMode.PermissionStatus.GRANTED;
                        // Refreshed from the system after each answer, so a later
                        // hasPendingRationale call reflects whether the system still suggests
                        // showing a rationale.
                        req.needsRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, perm);
                    }
                }
            }

            //Trigger location if permission is enabled.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
            {
                /*Call Pick event*/
                AdSdkController.triggerLocationPick(activityRef, null);
            }

            // The opt-in step always follows the permission result, whether the permissions were
            // granted or not.
            showOptInDialog();
        }
    }

    @Override
    public final void onStop()
    {
        // Clears the launch flag set in onCreate whenever the activity stops, including when it
        // finishes.
        AppStateManager.setPermissionActivityLaunch(activityRef, false);
        super.onStop();
    }

    /**
     * Records the user's opt-in choice and, on the SDK build, continues to the disclosure step.
     * optInFrom names where the choice came from, such as IMPLICIT_OPT_IN.
     */
    public final void recordOptIn(boolean optIn, String optInFrom)
    {
        AppStateManager.setOptInDialogShown(this.activityRef, true);
        // The event is sent with a fixed false for the third flag and the caller's source name.
        OptInEventSender.send(this.activityRef, optIn, false, optInFrom);
        if (ConfigManager.isLinkOptInAppPerm(this.activityRef))
        {
            // When opt-in is linked to app permissions, the disclosure is accepted or declined to
            // match the opt-in choice.
            AppStateManager.setDisclosureAccepted(this.activityRef, optIn);
        }
        // On other builds showOptInDialog already went straight to the disclosure step, so only
        // the SDK build continues to it from here.
        if (ConfigManager.isSdkBuild(this.activityRef)) {
            showDisclosureDialog();
        }
    }

    public final void showDisclosureDialog()
    {
        //Display disclosure only when app permissions must be asked and
        //the disclosure was neither shown nor accepted yet
        if (!ConfigManager.shouldAskAppPermission(this.activityRef)
                || AppStateManager.getDisclosureShown(this.activityRef)
                || AppStateManager.isDisclosureAccepted(this.activityRef))
        {
            // Any of these three conditions skips the dialog: it is still marked as shown so
            // proceedAfterPermissions can count the step as complete.
            AppStateManager.setDisclosureShown(this.activityRef, true);
            proceedAfterPermissions();
            return;
        }

        // With auto-grant set, the disclosure is accepted and marked shown without any UI.
        if (getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getBoolean("PREF_AUTO_GRANT_PERMISSION", false))
        {
            AppStateManager.setDisclosureAccepted(this.activityRef, true);
            AppStateManager.setDisclosureShown(this.activityRef, true);
            proceedAfterPermissions();
        } else {
            // The dialog is themed with the disclosure style through a ContextThemeWrapper around
            // the activity.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(activityRef, StyleResources.disclosureDialog));


            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(LayoutResources.layout_alert_dialog_with_image, null);
            Button alertOkButton = dialogLayout.findViewById(IdResources.btn_alert_ok);
            Button alertCancelButton = dialogLayout.findViewById(IdResources.btn_alert_cancel);
            // The disclosure text is HTML formatted with the stored display name, using the same
            // fallback as the opt-in message.
            Spanned dialogMessage = Html.fromHtml(getDisclosureMessage(getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString("PREF_DISPLAY_NAME","")), Html.FROM_HTML_MODE_LEGACY);
            /*SDK specific Start*/
            if(getSharedPreferences("IU_DORLAZA",
                    Context.MODE_PRIVATE).getBoolean("PREF_SDK_BUILD", false)){
                // The SDK build uses a standard title, message and button layout handled by the
                // disclosure accept and decline listeners.
                alertDialog.setTitle(StringResourceIds.disclosure_dialog_title);
                alertDialog.setMessage(dialogMessage);
                alertDialog.setNegativeButton(StringResourceIds.disclosure_dialog_negative_button,
                        new DisclosureDeclineListener(PermissionActivity.this));
                alertDialog.setPositiveButton(StringResourceIds.disclosure_dialog_positive_button, new DisclosureAcceptListener(PermissionActivity.this));
            }else
                /*SDK specific End*/
            {
                // Other builds show the custom image layout, with the message and a phone image
                // placed in its own views.
                alertDialog.setView(dialogLayout);
                TextView btn_Text = dialogLayout.findViewById(IdResources.textViewAlertMessage);
                ImageView btn_ImageView = dialogLayout.findViewById(IdResources.imageViewAlert);
                btn_ImageView.setImageDrawable(getResources().getDrawable(IconResources.smartphone_preload));
                btn_Text.setText(dialogMessage);
            }

            final AlertDialog alert = alertDialog.create();
            // The custom layout's buttons get their own listeners, which receive the dialog so it
            // can be dismissed.
            alertOkButton.setOnClickListener(new ButtonOkListener(this, alert));
            alertCancelButton.setOnClickListener(new ButtonCancelListener(this, alert));

            // Not cancelable, so a button choice is required.
            alert.setCancelable(false);
            alert.show();
        }

    }

    public final void checkRuntimePermissions()
    {
        // Once the permission alert is saved as shown, the whole permission flow is skipped on
        // later launches and control goes straight to proceedAfterPermissions.
        boolean perfAlreadyShown = AppStateManager.isPermissionAlertAlreadyShown(this.activityRef);
        if(!perfAlreadyShown) {
            // Without runtime permissions the list stays empty and the flow moves on to the opt-in
            // step.
            if (AppMode.requiresRuntimePermissions()) {
            /***************************
             * STEP-1: Load all the permissions to be requested
             ***************************/
                final PackageManager pm = activityRef.getPackageManager();
                if (pm != null) {
                    ArrayList<String> permList = null;
                    try {
                        // The candidates are limited to what the app manifest requests; if the
                        // package lookup fails, permList stays null and nothing is added.
                        PackageInfo pi = pm.getPackageInfo(getPackageName(),
                                PackageManager.GET_PERMISSIONS);
                        permList = new ArrayList<>(Arrays.asList(pi.requestedPermissions));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (permList != null) {
                        if (getSharedPreferences("IU_DORLAZA",
                                Context.MODE_PRIVATE).getBoolean("PREF_SHOULD_ASK_STORAGE_PERM", false) && permList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Loading permission object
                            PermissionRequest permReq = new PermissionRequest(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            // Each permission is added only when a preference asks for it, the
                            // manifest declares it and it is not yet granted.
                            if (!permReq.isGranted()) permissionRequests.add(permReq);
                        }
                        // Either location permission being declared is enough; the declared one is
                        // requested, preferring ACCESS_FINE_LOCATION.
                        if (getSharedPreferences("IU_DORLAZA",
                                Context.MODE_PRIVATE).getBoolean("PREF_SHOULD_ASK_LOCATION_PERM", false) && (permList.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permList.contains(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                            // Only one location permission is requested. If the manifest declares
                            // both, ACCESS_FINE_LOCATION is chosen; if it declares only coarse,
                            // ACCESS_COARSE_LOCATION is used.
                            String locPerm = permList.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                                    ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION;
                            PermissionRequest permReq = new PermissionRequest(this, locPerm);
                            if (!permReq.isGranted()) permissionRequests.add(permReq);
                        }

                        if (getSharedPreferences("IU_DORLAZA",
                                Context.MODE_PRIVATE).getBoolean("PREF_SHOW_NOTIFICATION_PERMISSION", false)) {
                            // The notification permission exists only from API 33 onward, so on
                            // older versions it is never added.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (permList.contains(Manifest.permission.POST_NOTIFICATIONS)) {
                                    PermissionRequest permReq = new PermissionRequest(this, Manifest.permission.POST_NOTIFICATIONS);
                                    if (!permReq.isGranted()) permissionRequests.add(permReq);
                                }
                            }
                        }
                    }
                }
            /***************************
             * STEP-2: Step two check if rationale must be shown
             ***************************/
                if (hasPendingRationale()) {
                    // The timer stored here is what onCreate compares with the rationale interval
                    // to decide whether the screens may run again.
                    AppStateManager.setTimerForRationale(this, System.currentTimeMillis());
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(activityRef, StyleResources.disclosureDialog));
                    builder.setMessage(activityRef.getString(StringResourceIds.rationale_message));
                    builder.setNegativeButton(android.R.string.cancel, new RationaleCancelListener(this));
                    builder.setPositiveButton(android.R.string.ok, new RationaleOkListener(this));
                    builder.setCancelable(false);
                    builder.create().show();
                    // Save rationale shown
                    for (PermissionRequest req : permissionRequests) {
                        // Entries are marked as shown as soon as the dialog opens, before the user
                        // answers, so hasPendingRationale returns false on the next pass and
                        // allPermissionsGranted counts these entries as settled.
                        if (req.needsRationale) {
                            AppStateManager.setRationaleShown(activityRef, req.rationaleKey);
                            req.rationaleShown = true;
                        }
                    }
                    /***************************
                     * STEP-3: check if some permissions are not granted
                     ***************************/
                } else if (allPermissionsGranted()) showOptInDialog();
                else {
                    // Reached when no rationale is pending and at least one entry is neither
                    // granted nor already shown a rationale.
                    requestMissingPermissions();
                }
            } else {
                // On devices without runtime permissions the flow goes straight to opt-in.
                showOptInDialog();
            }
        }else{
            // The permission flow already ran, so only the completion and registration checks
            // remain.
            proceedAfterPermissions();
        }
    }

    public final void requestMissingPermissions()
    {
        /***************************
         * STEP-1: load missing permissions list
         ***************************/
        ArrayList<String> perms = new ArrayList<>();
        // The grant state is checked again here, so anything granted since the list was built is
        // left out of the request.
        for (PermissionRequest req : permissionRequests)
        {
            if (!req.isGranted()) perms.add(req.permission);
        }

        /***************************
         * STEP-2: ask for permissions
         ***************************/
        if (perms.size() > ZERO)
        {
            // The system prompt is asynchronous; the flow continues in onRequestPermissionsResult
            // with PERM_REQ_ID.
            ActivityCompat.requestPermissions(this, perms.toArray(new String[perms.size()]), PERM_REQ_ID);
        }
        else
        {
            // With nothing left to ask for, the flow moves straight on to opt-in.
            showOptInDialog();
        }
    }

    public final boolean hasPendingRationale()
    {
        boolean hasRationalePending = false;
        // Returns true on the first entry the system flags for a rationale that has not yet been
        // shown in this session. An empty list returns false.
        for(PermissionRequest req : permissionRequests)
        {
            if (req.needsRationale && !req.rationaleShown)
            {
                hasRationalePending = true;
                break;
            }
        }
        return hasRationalePending;
    }

    public final boolean allPermissionsGranted()
    {
        boolean isAllPermissionsGranted = true;
        for(PermissionRequest req : permissionRequests)
        {
            // An entry whose rationale was already shown counts as settled even when it is denied,
            // so a denied but explained permission does not block the flow. An empty list returns
            // true.
            if (!req.isGranted() && !req.rationaleShown)
            {
                isAllPermissionsGranted = false;
                break;
            }
        }
        return isAllPermissionsGranted;
    }

    public final void showOptInDialog()
    {
        // Builds other than the SDK build have no opt-in dialog and go directly to the disclosure
        // step.
        if (!ConfigManager.isSdkBuild(activityRef)){
            showDisclosureDialog();
            return;
        }

        // Install type I, or an opt-in dialog that was already shown, records an implicit opt-in
        // instead of asking again.
        if(ConfigManager.getOptInTypeName(activityRef).equals(IUConfig.InstallType.I.toString()) ||
                AppStateManager.isOptInDialogShown(this.activityRef)){
            recordOptIn(true, "IMPLICIT_OPT_IN");
            return;
        }

        //Display opt-in dialog
        AlertDialog.Builder opt_in_alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(activityRef, StyleResources.disclosureDialog));
        LayoutInflater inflater = getLayoutInflater();
        Spanned spanned;
        // The opt-in message is HTML formatted with the stored display name.
        String messageBody = getOptInMessage(getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString("PREF_DISPLAY_NAME",""));
        spanned =  Html.fromHtml(messageBody, Html.FROM_HTML_MODE_LEGACY);
        /*SDK specific Start*/
        if(getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getBoolean("PREF_SDK_BUILD", false)){
            opt_in_alertDialog.setTitle(StringResourceIds.opt_in_dialog_title);
            opt_in_alertDialog.setMessage(spanned);
        }else
            /*SDK specific End*/
        {
            View dialogLayout = inflater.inflate(LayoutResources.layout_alert_dialog_with_image, null);
            TextView btn_Text = dialogLayout.findViewById(IdResources.textViewAlertMessage);
            opt_in_alertDialog.setView(dialogLayout);
            ImageView btn_ImageView = dialogLayout.findViewById(IdResources.imageViewAlert);
            btn_ImageView.setImageDrawable(getResources().getDrawable(IconResources.claro_intro_4));
            btn_Text.setText(spanned);
        }
        // The decline and accept listeners receive this activity and continue the flow from the
        // user's choice.
        opt_in_alertDialog.setNegativeButton(StringResourceIds.opt_in_dialog_negative_button,
                new OptInDeclineListener(PermissionActivity.this));

        opt_in_alertDialog.setPositiveButton(StringResourceIds.opt_in_dialog_positive_button
                , new OptInAcceptListener(PermissionActivity.this));

        final AlertDialog alert = opt_in_alertDialog.create();
        // Not cancelable, so the user must pick accept or decline.
        alert.setCancelable(false);
        alert.show();

    }

    public final void proceedAfterPermissions()
    {
        // Without runtime permissions the alert is saved as shown at once, and registration starts
        // when the config says to wait for permissions. finish() only schedules closing, so the
        // checks below still run afterwards.
        if (!AppMode.requiresRuntimePermissions())
        {
            AppStateManager.savePermissionAlertShownStatus(this.activityRef, true);
            AppStateManager.setPermissionActivityLaunch(this.activityRef, false);
            if(ConfigManager.shouldWaitPermissionRegister(this.activityRef)) {
                AppStateManager.setRegistrationStatus(activityRef, AppStateManager.RegistrationStatus.READY_TO_REGISTER);
                AdSdkController.registerDevice(activityRef);
            }
            finish();
        }

        boolean isAllPermissionsGranted = true;

        // Setup counts as complete only when no rationale is pending and every entry is granted or
        // had its rationale shown. For example, a denied location entry with rationaleShown true
        // still passes this loop.
        if(permissionRequests.size() > 0) {
            if (hasPendingRationale()) {
                isAllPermissionsGranted = false;
            }
            for (PermissionRequest req : permissionRequests) {
                if (!req.rationaleShown && !req.isGranted()) {
                    isAllPermissionsGranted = false;
                    break;
                }
            }
        }

        // The opt-in and disclosure must both be marked shown as well; if either is missing, the
        // flag drops to false, the alert is not saved, and checkRuntimePermissions runs the flow
        // again next time.
        boolean isOptInShown = AppStateManager.isOptInDialogShown(this.activityRef);
        if (isAllPermissionsGranted && !isOptInShown)
        {
            isAllPermissionsGranted = false;
        }

        boolean disclosureShown = AppStateManager.getDisclosureShown(this.activityRef);
        if (isAllPermissionsGranted && !disclosureShown) {
            isAllPermissionsGranted = false;
        }

        // Saving this status is what makes checkRuntimePermissions skip the flow on later
        // launches.
        if (isAllPermissionsGranted) {
            AppStateManager.savePermissionAlertShownStatus(activityRef, true);
        }

        // If OptIn is shown and sdk registration is not done, then start registration.

        if(AppStateManager.isOptInDialogShown(PermissionActivity.this)){
            // Registration starts only after opt-in was shown, while the SDK is not yet
            // registered, and once the config has been loaded; otherwise the activity finishes
            // without registering.
            if(!AppStateManager.isSDKRegistered(activityRef)){
                boolean isConfigLoaded = AppStateManager.isConfigLoaded(
                        PermissionActivity.this);
                if(isConfigLoaded) {
                    AppStateManager.setRegistrationStatus(activityRef, AppStateManager.RegistrationStatus.READY_TO_REGISTER);
                    AdSdkController.registerDevice(activityRef);
                }
            }
        }
        // Clears the launch flag before finishing, on every path that reaches this point.
        AppStateManager.setPermissionActivityLaunch(this.activityRef, false);
        finish();
    }

}
