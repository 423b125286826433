/*
 * Dialog button callback that hands its stored email string, with the fragment's activity, to
 * IntentUtils.sendEmail when the button is pressed.
 */
package app.eventcard.listeners;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.fragments.event.EventCardFragment;
import com.brivivel.android.app.utils.IntentUtils;

public final class EventCardEmailSendAction implements MaterialDialog.SingleButtonCallback {
  public final EventCardFragment fragment;
  /**
   * Fixed at construction; the dialog and the pressed action are not consulted when sending.
   */
  public final String email;

    public EventCardEmailSendAction(EventCardFragment fragment,  String email) {
        this.fragment = fragment;
        this.email = email;
      }

  @Override
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
    // The activity is read from the fragment on each click, so this callback holds no activity
    // reference of its own.
    IntentUtils.sendEmail(fragment.getActivity(), email);
  }
}
