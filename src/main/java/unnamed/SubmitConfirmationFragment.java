package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;

import dorlaza.iu.com.amlibrary.activities.SurveyActivity;
import dorlaza.iu.com.amlibrary.data.Survey;

/**
 * The last page of a survey, over the whole survey screen. After the answers were sent: the
 * survey's final banner, title, description and button (FINISH_SURVEY with the button's link,
 * finalButtonMap "url", if any). When the survey could not be loaded: an error with "retry"
 * (RETRY), "later" (TRY_LATER) and "close" (FINISH_SURVEY).
 */
public class SubmitConfirmationFragment extends Fragment {

    private boolean error;
    private SurveyEvents events;

    /** For the fragment manager only; a fragment recreated this way shows nothing. */
    public SubmitConfirmationFragment() {
    }

    public SubmitConfirmationFragment(boolean error, SurveyEvents events) {
        this.error = error;
        this.events = events;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private Button button(LinearLayout page, String text, Runnable onClick) {
        Button button = new Button(page.getContext());
        button.setText(text);
        button.setOnClickListener(v -> onClick.run());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        page.addView(button, params);
        return button;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), ColorResources.bg_survey));
        scroll.setClickable(true);
        scroll.setFillViewport(true);
        if (events == null) {
            return scroll;
        }
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setPadding(dp(24), dp(24), dp(24), dp(24));
        scroll.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Survey survey = getActivity() instanceof SurveyActivity ? ((SurveyActivity) getActivity()).survey : null;
        TextView title = new TextView(inflater.getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(ContextCompat.getColor(inflater.getContext(), ColorResources.survey_fields));
        title.setGravity(Gravity.CENTER);
        TextView message = new TextView(inflater.getContext());
        message.setTextColor(Color.DKGRAY);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, dp(8), 0, 0);

        if (error) {
            title.setText(getString(StringResourceIds.survey_error_message));
            page.addView(title);
            button(page, getString(StringResourceIds.survey_retry), () -> {
                getParentFragmentManager().popBackStack();
                events.handleSurveyEvent(SurveyEvents.Action.RETRY, "");
            });
            button(page, getString(StringResourceIds.survey_try_later), () -> events.handleSurveyEvent(SurveyEvents.Action.TRY_LATER, ""));
            button(page, getString(StringResourceIds.survey_close), () -> events.handleSurveyEvent(SurveyEvents.Action.FINISH_SURVEY, ""));
            return scroll;
        }

        if (survey != null && !StringUtils.isEmpty(survey.getFinalBannerUrl()) && getActivity() instanceof SurveyActivity
                && ((SurveyActivity) getActivity()).ad != null) {
            File banner = FileCache.getFile(inflater.getContext(), ((SurveyActivity) getActivity()).ad, survey.getFinalBannerUrl());
            if (banner != null) {
                ImageView image = new ImageView(inflater.getContext());
                image.setAdjustViewBounds(true);
                ImageLoader.load(inflater.getContext(), banner, image, 320, 180);
                page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        title.setText(survey != null && !StringUtils.isEmpty(survey.getFinalTitle()) ? survey.getFinalTitle()
                : getString(StringResourceIds.survey_thanks));
        page.addView(title);
        if (survey != null && !StringUtils.isEmpty(survey.getFinalDescription())) {
            message.setText(survey.getFinalDescription());
            page.addView(message);
        }
        String link = "";
        if (survey != null && survey.getFinalButtonMap() != null) {
            Object url = survey.getFinalButtonMap().get("url");
            link = url != null ? url.toString() : "";
        }
        final String finalLink = link;
        String label = survey != null && !StringUtils.isEmpty(survey.getFinalButton()) ? survey.getFinalButton()
                : getString(StringResourceIds.survey_close);
        button(page, label, () -> events.handleSurveyEvent(SurveyEvents.Action.FINISH_SURVEY, finalLink));
        return scroll;
    }

}
