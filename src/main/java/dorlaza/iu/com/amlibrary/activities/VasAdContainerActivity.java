package dorlaza.iu.com.amlibrary.activities;

/**
 * The screen of a VAS (carrier-billed subscription) ad: the same as AdContainerActivity, in its
 * own task entry so the subscription flow (VasControllerActivity) that its action opens returns
 * to it.
 */
public class VasAdContainerActivity extends AdContainerActivity {
}
