package unnamed;

/**
 * The view ids of the permission screens of the in-app ads SDK, as R.id ids.
 */
public final class IdResources {
    public static final int btn_alert_cancel = R.id.btn_alert_cancel;
    public static final int btn_alert_ok = R.id.btn_alert_ok;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_ok = R.id.btn_ok;
    public static final int imageViewAlert = R.id.imageViewAlert;
    public static final int logo = R.id.logo;
    public static final int optin_perm2desc2 = R.id.optin_perm2desc2;
    public static final int optinperm3_desc = R.id.optinperm3_desc;
    public static final int perm1 = R.id.perm1;
    public static final int tc = R.id.tc;
    public static final int textViewAlertMessage = R.id.textViewAlertMessage;
    public static final int textViewOptInFourDesc = R.id.textViewOptInFourDesc;

    private IdResources() {
    }
}
