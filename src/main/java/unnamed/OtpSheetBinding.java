/*
 * Holds typed references to the views of the OTP sheet layout so callers read fields instead of
 * looking views up by id. inflate builds R.layout.otp_sheet_ly and passes its root to bind. bind
 * finds each required child by id, casts it to its widget type and hands all of them to the
 * private constructor. If any lookup returns null, binding stops with a NullPointerException
 * naming that id, so a returned instance has no null view fields. The fields form three groups
 * prefixed page1, page2 and page3, plus shared container, progress and check-row views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.draralor.contenedor.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * all fields are final and set once there.
 */
public final class OtpSheetBinding {
  /**
   * Root of the bound layout, exposed through getRoot. It is typed FrameLayout because bind casts
   * the root it receives to that type before constructing.
   */
  private final FrameLayout rootView;

  /**
   * Kept as a plain View because bind stores the lookup result without a cast, so any widget type
   * with this id is accepted.
   */
  public final View divider;

  /**
   * Container and progress views shared by the whole sheet rather than tied to one page prefix.
   */
  public final LinearLayout otpContentLy;

  public final ProgressBar otpProgress;

  /**
   * Fields prefixed page1 are the first group of views. They include a cancel TextView, an
   * EditText with title and error text, a Spinner with its surrounding layouts, and a next Button.
   */
  public final TextView page1CancelBtn;

  public final TextView page1Desc;

  public final EditText page1Edit;

  public final TextView page1EditError;

  public final TextView page1EditTitle;

  public final LinearLayout page1EditsLy;

  public final LinearLayout page1ErrorLy;

  public final ImageView page1ErrorchartImg;

  public final TextView page1ErrorchartText;

  public final LinearLayout page1Layout;

  public final Button page1NextBtn;

  public final Spinner page1Selector;

  public final RelativeLayout page1SelectorLy;

  public final RelativeLayout page1SelectorStroke;

  public final TextView page1SelectorTitle;

  public final TextView page1Step;

  public final TextView page1Text1;

  public final TextView page1Text2;

  public final TextView page1Title;

  /**
   * Fields prefixed page2 are the second group. They include a code entry EditText, error and
   * retry layouts, and two CheckBox widgets with their label texts. The group also has previous,
   * next and retry Buttons.
   */
  public final TextView page2CancelBtn;

  public final TextView page2Code;

  public final LinearLayout page2CodeLy;

  public final TextView page2Cont;

  public final EditText page2Edit;

  public final TextView page2EditTitle;

  public final LinearLayout page2ErrorLy;

  public final LinearLayout page2ErrorRetry;

  public final ImageView page2ErrorchartImg;

  public final TextView page2ErrorchartText;

  public final LinearLayout page2Layout;

  public final Button page2NextBtn;

  public final CheckBox page2PoliticsCheck;

  public final TextView page2PoliticsText;

  public final Button page2PrevBtn;

  public final Button page2RetryBtn;

  public final ImageView page2RetryImg;

  public final LinearLayout page2RetryLy;

  public final TextView page2RetryText;

  public final TextView page2Step;

  public final CheckBox page2TermsCheck;

  public final TextView page2TermsText;

  public final TextView page2Text1;

  public final TextView page2Text2;

  public final TextView page2TextCode;

  public final TextView page2TextCont;

  /**
   * Fields prefixed page3 are the last group, holding a success image, text and Button inside
   * their own layout.
   */
  public final LinearLayout page3Layout;

  public final TextView page3Step;

  public final Button page3SuccesBtn;

  public final ImageView page3SuccesImg;

  public final LinearLayout page3SuccesLy;

  public final TextView page3SuccesText;

  /**
   * Declared as ImageView, matching the cast bind applies to the view with id passwordLayout.
   */
  public final ImageView passwordLayout;

  /**
   * Row layouts that wrap the two check boxes; bind looks them up independently of the page2
   * CheckBox fields.
   */
  public final LinearLayout politicsCheckLy;

  public final LinearLayout termsCheckLy;

  /**
   * Takes every view already found and checked for null by bind. The argument order must match the
   * call in bind exactly, since many parameters share a type and a swap would still compile.
   */
  private OtpSheetBinding(FrameLayout rootView, View divider,
      LinearLayout otpContentLy, ProgressBar otpProgress,
      TextView page1CancelBtn, TextView page1Desc, EditText page1Edit,
      TextView page1EditError, TextView page1EditTitle,
      LinearLayout page1EditsLy, LinearLayout page1ErrorLy,
      ImageView page1ErrorchartImg, TextView page1ErrorchartText,
      LinearLayout page1Layout, Button page1NextBtn, Spinner page1Selector,
      RelativeLayout page1SelectorLy, RelativeLayout page1SelectorStroke,
      TextView page1SelectorTitle, TextView page1Step,
      TextView page1Text1, TextView page1Text2, TextView page1Title,
      TextView page2CancelBtn, TextView page2Code,
      LinearLayout page2CodeLy, TextView page2Cont, EditText page2Edit,
      TextView page2EditTitle, LinearLayout page2ErrorLy,
      LinearLayout page2ErrorRetry, ImageView page2ErrorchartImg,
      TextView page2ErrorchartText, LinearLayout page2Layout,
      Button page2NextBtn, CheckBox page2PoliticsCheck,
      TextView page2PoliticsText, Button page2PrevBtn,
      Button page2RetryBtn, ImageView page2RetryImg,
      LinearLayout page2RetryLy, TextView page2RetryText,
      TextView page2Step, CheckBox page2TermsCheck,
      TextView page2TermsText, TextView page2Text1,
      TextView page2Text2, TextView page2TextCode,
      TextView page2TextCont, LinearLayout page3Layout,
      TextView page3Step, Button page3SuccesBtn,
      ImageView page3SuccesImg, LinearLayout page3SuccesLy,
      TextView page3SuccesText, ImageView passwordLayout,
      LinearLayout politicsCheckLy, LinearLayout termsCheckLy) {
    this.rootView = rootView;
    this.divider = divider;
    this.otpContentLy = otpContentLy;
    this.otpProgress = otpProgress;
    this.page1CancelBtn = page1CancelBtn;
    this.page1Desc = page1Desc;
    this.page1Edit = page1Edit;
    this.page1EditError = page1EditError;
    this.page1EditTitle = page1EditTitle;
    this.page1EditsLy = page1EditsLy;
    this.page1ErrorLy = page1ErrorLy;
    this.page1ErrorchartImg = page1ErrorchartImg;
    this.page1ErrorchartText = page1ErrorchartText;
    this.page1Layout = page1Layout;
    this.page1NextBtn = page1NextBtn;
    this.page1Selector = page1Selector;
    this.page1SelectorLy = page1SelectorLy;
    this.page1SelectorStroke = page1SelectorStroke;
    this.page1SelectorTitle = page1SelectorTitle;
    this.page1Step = page1Step;
    this.page1Text1 = page1Text1;
    this.page1Text2 = page1Text2;
    this.page1Title = page1Title;
    this.page2CancelBtn = page2CancelBtn;
    this.page2Code = page2Code;
    this.page2CodeLy = page2CodeLy;
    this.page2Cont = page2Cont;
    this.page2Edit = page2Edit;
    this.page2EditTitle = page2EditTitle;
    this.page2ErrorLy = page2ErrorLy;
    this.page2ErrorRetry = page2ErrorRetry;
    this.page2ErrorchartImg = page2ErrorchartImg;
    this.page2ErrorchartText = page2ErrorchartText;
    this.page2Layout = page2Layout;
    this.page2NextBtn = page2NextBtn;
    this.page2PoliticsCheck = page2PoliticsCheck;
    this.page2PoliticsText = page2PoliticsText;
    this.page2PrevBtn = page2PrevBtn;
    this.page2RetryBtn = page2RetryBtn;
    this.page2RetryImg = page2RetryImg;
    this.page2RetryLy = page2RetryLy;
    this.page2RetryText = page2RetryText;
    this.page2Step = page2Step;
    this.page2TermsCheck = page2TermsCheck;
    this.page2TermsText = page2TermsText;
    this.page2Text1 = page2Text1;
    this.page2Text2 = page2Text2;
    this.page2TextCode = page2TextCode;
    this.page2TextCont = page2TextCont;
    this.page3Layout = page3Layout;
    this.page3Step = page3Step;
    this.page3SuccesBtn = page3SuccesBtn;
    this.page3SuccesImg = page3SuccesImg;
    this.page3SuccesLy = page3SuccesLy;
    this.page3SuccesText = page3SuccesText;
    this.passwordLayout = passwordLayout;
    this.politicsCheckLy = politicsCheckLy;
    this.termsCheckLy = termsCheckLy;
  }

  /**
   * Returns the same root that was passed to bind, so it is the inflated layout root when the
   * binding came from inflate.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the sheet and binds it in one call. When attachToParent is true, parent must be
   * non-null, otherwise parent.addView throws a NullPointerException.
   */
  public static OtpSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. LayoutInflater returns the parent, not
    // the new view, when attachToRoot is true, and bind needs the inflated root itself. Passing
    // parent still lets the inflater build layout params suited to that parent.
    View root = inflater.inflate(R.layout.otp_sheet_ly, parent, false);
    if (attachToParent) {
      // Attaches only after inflation finishes, so the view added is exactly the root that bind
      // receives next.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a layout inflated elsewhere as well as on one from inflate. It throws
   * ClassCastException if rootView is not a FrameLayout or if any child found has a type other
   * than the one cast to.
   */
  public static OtpSheetBinding bind(View rootView) {
    // Declared outside the labeled block so its last assigned value is still in scope after a
    // break. That value is what the error message reports.
    int id;
    // Every lookup runs in source order and breaks out on the first null. If both page1_title and
    // page3_step were absent, only page1_title would be reported, because checking stops before
    // page3_step is reached.
    missingId: {
      // Each step assigns id before the lookup. On a break, id therefore names the view that
      // failed rather than the last one that succeeded.
      id = R.id.divider;
      View divider = ViewLookup.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.otp_content_ly;
      // The cast runs on the lookup result before the null check; casting null is allowed in Java,
      // so a missing view still reaches the break.
      LinearLayout otpContentLy = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (otpContentLy == null) {
        break missingId;
      }

      id = R.id.otp_progress;
      ProgressBar otpProgress = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (otpProgress == null) {
        break missingId;
      }

      id = R.id.page1_cancel_btn;
      TextView page1CancelBtn = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page1CancelBtn == null) {
        break missingId;
      }

      id = R.id.page1_desc;
      TextView page1Desc = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page1Desc == null) {
        break missingId;
      }

      id = R.id.page1_edit;
      EditText page1Edit = (EditText) ViewLookup.findChildViewById(rootView, id);
      if (page1Edit == null) {
        break missingId;
      }

      id = R.id.page1_edit_error;
      TextView page1EditError = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page1EditError == null) {
        break missingId;
      }

      id = R.id.page1_edit_title;
      TextView page1EditTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page1EditTitle == null) {
        break missingId;
      }

      id = R.id.page1_edits_ly;
      LinearLayout page1EditsLy = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (page1EditsLy == null) {
        break missingId;
      }

      id = R.id.page1_error_ly;
      LinearLayout page1ErrorLy = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (page1ErrorLy == null) {
        break missingId;
      }

      id = R.id.page1_errorchart_img;
      ImageView page1ErrorchartImg = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (page1ErrorchartImg == null) {
        break missingId;
      }

      id = R.id.page1_errorchart_text;
      TextView page1ErrorchartText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page1ErrorchartText == null) {
        break missingId;
      }

      id = R.id.page1_layout;
      LinearLayout page1Layout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (page1Layout == null) {
        break missingId;
      }

      id = R.id.page1_next_btn;
      Button page1NextBtn = (Button) ViewLookup.findChildViewById(rootView, id);
      if (page1NextBtn == null) {
        break missingId;
      }

      id = R.id.page1_selector;
      // A Spinner cast, so the view with this id must be a Spinner or subclass for binding to
      // succeed.
      Spinner page1Selector = (Spinner) ViewLookup.findChildViewById(rootView, id);
      if (page1Selector == null) {
        break missingId;
      }

      id = R.id.page1_selector_ly;
      RelativeLayout page1SelectorLy = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
      if (page1SelectorLy == null) {
        break missingId;
      }

      id = R.id.page1_selector_stroke;
      RelativeLayout page1SelectorStroke = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
      if (page1SelectorStroke == null) {
        break missingId;
      }

      id = R.id.page1_selector_title;
      TextView page1SelectorTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page1SelectorTitle == null) {
        break missingId;
      }

      id = R.id.page1_step;
      TextView page1Step = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page1Step == null) {
        break missingId;
      }

      id = R.id.page1_text1;
      TextView page1Text1 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page1Text1 == null) {
        break missingId;
      }

      id = R.id.page1_text2;
      TextView page1Text2 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page1Text2 == null) {
        break missingId;
      }

      id = R.id.page1_title;
      TextView page1Title = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page1Title == null) {
        break missingId;
      }

      id = R.id.page2_cancel_btn;
      TextView page2CancelBtn = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2CancelBtn == null) {
        break missingId;
      }

      id = R.id.page2_code;
      TextView page2Code = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2Code == null) {
        break missingId;
      }

      id = R.id.page2_code_ly;
      LinearLayout page2CodeLy = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (page2CodeLy == null) {
        break missingId;
      }

      id = R.id.page2_cont;
      TextView page2Cont = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2Cont == null) {
        break missingId;
      }

      id = R.id.page2_edit;
      EditText page2Edit = (EditText) ViewLookup.findChildViewById(rootView, id);
      if (page2Edit == null) {
        break missingId;
      }

      id = R.id.page2_edit_title;
      TextView page2EditTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2EditTitle == null) {
        break missingId;
      }

      id = R.id.page2_error_ly;
      LinearLayout page2ErrorLy = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (page2ErrorLy == null) {
        break missingId;
      }

      id = R.id.page2_error_retry;
      LinearLayout page2ErrorRetry = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (page2ErrorRetry == null) {
        break missingId;
      }

      id = R.id.page2_errorchart_img;
      ImageView page2ErrorchartImg = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (page2ErrorchartImg == null) {
        break missingId;
      }

      id = R.id.page2_errorchart_text;
      TextView page2ErrorchartText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2ErrorchartText == null) {
        break missingId;
      }

      id = R.id.page2_layout;
      LinearLayout page2Layout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (page2Layout == null) {
        break missingId;
      }

      id = R.id.page2_next_btn;
      Button page2NextBtn = (Button) ViewLookup.findChildViewById(rootView, id);
      if (page2NextBtn == null) {
        break missingId;
      }

      id = R.id.page2_politics_check;
      // page2_politics_check and page2_terms_check below must both be CheckBox widgets; their
      // label TextViews and the wrapping rows further down are looked up separately.
      CheckBox page2PoliticsCheck = (CheckBox) ViewLookup.findChildViewById(rootView, id);
      if (page2PoliticsCheck == null) {
        break missingId;
      }

      id = R.id.page2_politics_text;
      TextView page2PoliticsText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2PoliticsText == null) {
        break missingId;
      }

      id = R.id.page2_prev_btn;
      Button page2PrevBtn = (Button) ViewLookup.findChildViewById(rootView, id);
      if (page2PrevBtn == null) {
        break missingId;
      }

      id = R.id.page2_retry_btn;
      Button page2RetryBtn = (Button) ViewLookup.findChildViewById(rootView, id);
      if (page2RetryBtn == null) {
        break missingId;
      }

      id = R.id.page2_retry_img;
      ImageView page2RetryImg = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (page2RetryImg == null) {
        break missingId;
      }

      id = R.id.page2_retry_ly;
      LinearLayout page2RetryLy = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (page2RetryLy == null) {
        break missingId;
      }

      id = R.id.page2_retry_text;
      TextView page2RetryText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2RetryText == null) {
        break missingId;
      }

      id = R.id.page2_step;
      TextView page2Step = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2Step == null) {
        break missingId;
      }

      id = R.id.page2_terms_check;
      CheckBox page2TermsCheck = (CheckBox) ViewLookup.findChildViewById(rootView, id);
      if (page2TermsCheck == null) {
        break missingId;
      }

      id = R.id.page2_terms_text;
      TextView page2TermsText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2TermsText == null) {
        break missingId;
      }

      id = R.id.page2_text1;
      TextView page2Text1 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2Text1 == null) {
        break missingId;
      }

      id = R.id.page2_text2;
      TextView page2Text2 = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2Text2 == null) {
        break missingId;
      }

      id = R.id.page2_text_code;
      TextView page2TextCode = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2TextCode == null) {
        break missingId;
      }

      id = R.id.page2_text_cont;
      TextView page2TextCont = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page2TextCont == null) {
        break missingId;
      }

      id = R.id.page3_layout;
      LinearLayout page3Layout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (page3Layout == null) {
        break missingId;
      }

      id = R.id.page3_step;
      TextView page3Step = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page3Step == null) {
        break missingId;
      }

      id = R.id.page3_succes_btn;
      Button page3SuccesBtn = (Button) ViewLookup.findChildViewById(rootView, id);
      if (page3SuccesBtn == null) {
        break missingId;
      }

      id = R.id.page3_succes_img;
      ImageView page3SuccesImg = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (page3SuccesImg == null) {
        break missingId;
      }

      id = R.id.page3_succes_ly;
      LinearLayout page3SuccesLy = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (page3SuccesLy == null) {
        break missingId;
      }

      id = R.id.page3_succes_text;
      TextView page3SuccesText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (page3SuccesText == null) {
        break missingId;
      }

      // The id resource is named passwordLayout in camel case, unlike the snake_case ids around
      // it, so the R field used here must keep that exact spelling.
      id = R.id.passwordLayout;
      ImageView passwordLayout = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.politics_check_ly;
      LinearLayout politicsCheckLy = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (politicsCheckLy == null) {
        break missingId;
      }

      id = R.id.terms_check_ly;
      LinearLayout termsCheckLy = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (termsCheckLy == null) {
        break missingId;
      }

      // Reached only after every lookup has returned non-null. The root is cast to FrameLayout
      // here, which is the last point where a wrong root type can fail.
      return new OtpSheetBinding((FrameLayout) rootView, divider, otpContentLy, otpProgress,
          page1CancelBtn, page1Desc, page1Edit, page1EditError, page1EditTitle, page1EditsLy,
          page1ErrorLy, page1ErrorchartImg, page1ErrorchartText, page1Layout, page1NextBtn,
          page1Selector, page1SelectorLy, page1SelectorStroke, page1SelectorTitle, page1Step,
          page1Text1, page1Text2, page1Title, page2CancelBtn, page2Code, page2CodeLy, page2Cont,
          page2Edit, page2EditTitle, page2ErrorLy, page2ErrorRetry, page2ErrorchartImg,
          page2ErrorchartText, page2Layout, page2NextBtn, page2PoliticsCheck, page2PoliticsText,
          page2PrevBtn, page2RetryBtn, page2RetryImg, page2RetryLy, page2RetryText, page2Step,
          page2TermsCheck, page2TermsText, page2Text1, page2Text2, page2TextCode, page2TextCont,
          page3Layout, page3Step, page3SuccesBtn, page3SuccesImg, page3SuccesLy, page3SuccesText,
          passwordLayout, politicsCheckLy, termsCheckLy);
    }
    // Reached only through a break, so id is a layout id taken from R. getResourceName returns it
    // in package:type/entry form, for example "com.draralor.contenedor:id/page2_edit" if that lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException rather than returning null, so a caller always gets either a fully
    // bound instance or an exception naming the first absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
