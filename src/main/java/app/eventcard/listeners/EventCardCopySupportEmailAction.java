/*
 * Dialog button callback that passes its stored email string, together with the fragment's
 * activity, to IntentUtils.copyEmailToSupport when the button is pressed.
 */
package app.eventcard.listeners;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.fragments.event.EventCardFragment;
import com.brivivel.android.app.utils.IntentUtils;

public final class EventCardCopySupportEmailAction implements MaterialDialog.SingleButtonCallback {
  public final EventCardFragment fragment;
  /**
   * Fixed at construction, so the callback acts on the value known when the dialog was built.
   */
  public final String email;

  public EventCardCopySupportEmailAction(EventCardFragment fragment, String email) {
    this.fragment = fragment;
    this.email = email;
  }

  @Override
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
    // The activity is looked up at click time rather than stored, so it reflects the fragment's
    // current host.
    IntentUtils.copyEmailToSupport(fragment.getActivity(), email);
  }
}
