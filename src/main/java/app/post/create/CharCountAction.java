/*
 * Rx action run with each post text. It records on the fragment whether the text has
 * non-whitespace content, asks the activity to rebuild its options menu, and shows or hides a
 * plural-aware counter of remaining characters.
 */
package app.post.create;

import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.fragments.create_post.BasePostFragment;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action1;

public final class CharCountAction implements Action1 {
    public final BasePostFragment fragment;

    public CharCountAction(BasePostFragment basePostFragment) {
        this.fragment = basePostFragment;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        String text = (String) obj;
        // Whitespace-only text counts as empty, so "   " gives hasText false.
        this.fragment.hasText = text != null && !TextUtils.isEmpty(text.trim());
        this.fragment.getActivity().invalidateOptionsMenu();
        // For a limit of 500, 450 characters give 50 and show the counter, while 350 give 150 and
        // hide it. Text past the limit gives a negative count, which still passes the check below.
        int charsLeft = this.fragment.MAX_SYMBOLS_COUNT - text.length();
        // The remaining-characters counter is only shown near the limit
        if (charsLeft <= 100) {
            this.fragment.mCharLeftTextView.setVisibility(View.VISIBLE);
            // charsLeft serves both as the plural selector and as the format argument.
            String quantityString = this.fragment.getResources().getQuantityString(R.plurals.d_symbols_left, charsLeft, Integer.valueOf(charsLeft));
            this.fragment.mCharLeftTextView.setText(quantityString);
        } else {
            this.fragment.mCharLeftTextView.setVisibility(View.GONE);
        }
    }
}
