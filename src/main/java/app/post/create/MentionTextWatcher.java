/*
 * Opens the mentions picker when an '@' is inserted at the start of a word. It flags the post
 * fragment as opening mentions, then creates a MentionsFragment titled with the fragment's title.
 * It makes the post fragment its target with request code 1 and switches the activity's inner
 * fragment to it. Only onTextChanged does any work.
 */
package app.post.create;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivivel.android.app.fragments.MentionsFragment;
import com.brivivel.android.app.fragments.create_post.BasePostFragment;

import timber.log.Timber;

public class MentionTextWatcher implements TextWatcher {
    public final BasePostFragment fragment;

    public MentionTextWatcher(BasePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Timber.d("onTextChanged: " + s + ", start: " + start + ", before: " + before + ", count: " + count, new Object[0]);
        // count > 0 skips deletions, and charAt(start) is the first inserted character, so pasting
        // "@bob" triggers the picker while pasting "x@" does not.
        if (s.length() <= 0 || count <= 0 || s.charAt(start) != '@') {
            return;
        }
        // A mention starts only at the beginning of the text or after a space or line break
        if (start != 0 && s.charAt(start - 1) != ' ' && s.charAt(start - 1) != '\n') {
            return;
        }
        BasePostFragment.setIsOpeningMentionsFragment(this.fragment, true);
        MentionsFragment newInstance = MentionsFragment.newInstance(this.fragment.getTitle(this.fragment.getActivity()));
        // Request code 1 identifies this request when a result is delivered back to the post
        // fragment.
        newInstance.setTargetFragment(this.fragment, 1);
        this.fragment.getBaseActivity().switchInnerFragment(newInstance);
    }
}
