package dorlaza.iu.com.amlibrary.activities;

import android.content.Intent;
import android.view.View;

import dorlaza.iu.com.amlibrary.vas.VasControllerActivity;
import unnamed.JsonMapper;

/**
 * The screen of a VAS (carrier-billed subscription) ad: the same as AdContainerActivity, in its
 * own task entry so the subscription flow (VasControllerActivity) that its action opens returns
 * to it.
 */
public class VasAdContainerActivity extends AdContainerActivity {

    private static final int VAS_REQUEST_CODE = 2;

    /** The action opens the subscription flow with the ad and its analytics; the flow ends the ad. */
    @Override
    public void onAction(View v) {
        analytics.setClicked(true);
        startActivityForResult(new Intent(this, VasControllerActivity.class)
                .putExtra("adObjString", new JsonMapper().toJson(currentAd))
                .putExtra("analyticsObjString", new JsonMapper().toJson(analytics))
                .putExtra("ADID", currentAd.getId()), VAS_REQUEST_CODE);
    }

    /** Back from the flow, which has ended the ad: the screen closes without saving it again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VAS_REQUEST_CODE) {
            finishedFlag = true;
            finish();
        }
    }
}
