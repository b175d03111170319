/*
 * Runs EmojiCompat over text as it is typed into an EditText. onTextChanged processes only the
 * inserted range when EmojiCompat.get().d() returns 1. When it returns 0 or 3, onTextChanged hands
 * a lazily created EditTextInitCallback to s(), and that callback later reprocesses the whole text
 * through reprocessEmojis. setEnabled toggles the flag checked by shouldSkipProcessing and
 * reprocesses the current text when the flag turns on.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * A {@link android.text.TextWatcher} that processes emojis in the text of an {@link
 * android.widget.EditText} as it changes.
 */
final class EmojiTextWatcher implements TextWatcher {

    private final EditText editText;
    private final boolean defaultAllowed;

    private boolean enabled;
    /**
     * No limit by default; passed to process with replaceStrategy.
     */
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int replaceStrategy = 0;
    /**
     * Created on first need and then reused, so setEnabled can hand the same object to t().
     */
    private EmojiCompat.InitCallback emojiInitCallback;

    /**
     * @param editText       EditText whose text is processed.
     * @param defaultAllowed whether text may be processed while EmojiCompat is not configured.
     */
    EmojiTextWatcher(EditText editText, boolean defaultAllowed) {
        this.editText = editText;
        this.defaultAllowed = defaultAllowed;
        enabled = true;
    }

    private EmojiCompat.InitCallback getInitCallback() {
        if (emojiInitCallback == null) {
            emojiInitCallback = new EditTextInitCallback(editText);
        }
        return emojiInitCallback;
    }

    static void reprocessEmojis(EditText mTextView, int init) {
        // reload when state is successful
        if (init != 1) {
            return;
        }
        // A null text view is possible when the callback's weak reference was cleared.
        if (mTextView == null || !mTextView.isAttachedToWindow()) {
            return;
        }

        final Editable editable = mTextView.getEditableText();
        // The selection is saved before o runs on the editable so that it can be restored
        // afterwards.
        final int start = Selection.getSelectionStart(editable);
        final int end = Selection.getSelectionEnd(editable);
        EmojiCompat.get().o(editable);

        // Restore the selection after processing.
        EmojiSelectionUtils.updateSelection(editable, start, end);
    }

    public void setEnabled(boolean enabled) {
        // Nothing happens when the flag is unchanged, so repeated calls with the same value are
        // cheap.
        if (this.enabled != enabled) {
            if (emojiInitCallback != null) {
                EmojiCompat.get().t(emojiInitCallback);
            }
            this.enabled = enabled;
            if (enabled) {
                reprocessEmojis(editText, EmojiCompat.get().d());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int after) {
        // Layout previews skip processing entirely.
        if (editText.isInEditMode()) {
            return;
        }

        if (shouldSkipProcessing()) {
            return;
        }

        // Only the range start to start + after is processed, and pure removals have no new text.
        // Typing one character gives before 0 and after 1, so one character is processed.
        if (before > after) {
            // removing characters from editable, no need to process
            return;
        }

        if (!(sequence instanceof Spannable)) {
            return;
        }
        final int loadState = EmojiCompat.get().d();

        switch (loadState) {
            case 1:
                final Spannable spannable = (Spannable) sequence;
                EmojiCompat.get().process(spannable, start, start + after,
                        maxEmojiCount, replaceStrategy);
                break;
            case 0:
            case 3:
                // process the text once EmojiCompat reports initialization
                EmojiCompat.get().s(getInitCallback());
                break;
            default:
                break;
        }
    }


    // skip when disabled, or when EmojiCompat isn't configured and the default isn't allowed
    private boolean shouldSkipProcessing() {
        return !enabled || (!defaultAllowed && !EmojiCompat.isConfigured());
    }

    private static class EditTextInitCallback extends EmojiCompat.InitCallback {

        /**
         * Held weakly so that the pending callback does not keep the EditText reachable; get() may
         * then return null.
         */
        private final Reference<EditText> editTextRef;

        EditTextInitCallback(EditText editText) {
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            // Passes 1 so reprocessEmojis proceeds past its state check.
            reprocessEmojis(editTextRef.get(), 1);
        }
    }

}
