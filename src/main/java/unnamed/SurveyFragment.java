package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.Survey;

/**
 * The welcome page of a survey, over the whole survey screen: the banner (welcomeBannerUrl, when
 * cached), title, description and start button; starting (START_SURVEY) uncovers the first
 * question, the close button asks to leave (CLOSE_SURVEY).
 */
public class SurveyFragment extends Fragment {

    private SurveyEvents events;
    private boolean showBanner;
    private boolean showClose;
    private Ad ad;
    private Survey survey;

    /** For the fragment manager only; a fragment recreated this way shows nothing. */
    public SurveyFragment() {
    }

    public SurveyFragment(SurveyEvents events, boolean showBanner, boolean showClose, Ad ad, Survey survey) {
        this.events = events;
        this.showBanner = showBanner;
        this.showClose = showClose;
        this.ad = ad;
        this.survey = survey;
    }

    /** Makes the part linkText of the view's text a link running onClick. */
    public static void setClickableLink(TextView textView, String linkText, Runnable onClick) {
        CharSequence text = textView.getText();
        int start = linkText == null ? -1 : text.toString().indexOf(linkText);
        if (start < 0) {
            textView.setOnClickListener(v -> onClick.run());
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(true);
            }
        }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), ColorResources.bg_survey));
        scroll.setClickable(true);
        scroll.setFillViewport(true);
        if (survey == null || events == null) {
            return scroll;
        }
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setPadding(dp(24), dp(16), dp(24), dp(24));
        scroll.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (showClose) {
            TextView close = new TextView(inflater.getContext());
            close.setText("✕");
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            close.setGravity(Gravity.END);
            close.setContentDescription(getString(StringResourceIds.survey_close));
            close.setOnClickListener(v -> events.handleSurveyEvent(SurveyEvents.Action.CLOSE_SURVEY, ""));
            page.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (showBanner && ad != null && !StringUtils.isEmpty(survey.getWelcomeBannerUrl())) {
            File banner = FileCache.getFile(inflater.getContext(), ad, survey.getWelcomeBannerUrl());
            if (banner != null) {
                ImageView image = new ImageView(inflater.getContext());
                image.setAdjustViewBounds(true);
                ImageLoader.load(inflater.getContext(), banner, image, 320, 180);
                page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        TextView title = new TextView(inflater.getContext());
        title.setText(!StringUtils.isEmpty(survey.getWelcomeTitle()) ? survey.getWelcomeTitle() : survey.getSurveyTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setTextColor(ContextCompat.getColor(inflater.getContext(), ColorResources.survey_fields));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(16), 0, dp(8));
        page.addView(title);

        TextView description = new TextView(inflater.getContext());
        description.setText(survey.getSurveyDescription());
        description.setTextColor(Color.DKGRAY);
        description.setGravity(Gravity.CENTER);
        page.addView(description);

        Button start = new Button(inflater.getContext());
        start.setText(!StringUtils.isEmpty(survey.getStartButton()) ? survey.getStartButton() : getString(StringResourceIds.survey_start));
        start.setOnClickListener(v -> {
            getParentFragmentManager().popBackStack();
            events.handleSurveyEvent(SurveyEvents.Action.START_SURVEY, "");
        });
        LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        startParams.topMargin = dp(24);
        page.addView(start, startParams);
        return scroll;
    }
}
