package unnamed;

import android.widget.TextView;

/**
 * The data binding adapters of the app's item layouts that the library (databinding-adapters)
 * would supply: android:text.
 */
public final class ContenedorViewBindings {
  private ContenedorViewBindings() {
  }

  /** Sets the text unless it is already shown, as TextViewBindingAdapter.setText does. */
  public static void setPostBindVariations(TextView view, CharSequence text) {
    CharSequence old = view.getText();
    if (text == old || (text == null && old.length() == 0)) {
      return;
    }
    if (text != null && text.toString().contentEquals(old)) {
      return;
    }
    view.setText(text);
  }
}
