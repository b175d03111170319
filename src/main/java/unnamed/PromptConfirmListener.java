/*
 * Dialog button listener that confirms a web page's JavaScript prompt with the EditText's text.
 * The text is read at click time, not at construction.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class PromptConfirmListener implements DialogInterface.OnClickListener {

  final JsPromptResult result;
  final EditText input;

  PromptConfirmListener(JsPromptResult jsPromptResult, EditText editText) {
    result = jsPromptResult;
    input = editText;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    result.confirm(input.getText().toString());
  }
}
