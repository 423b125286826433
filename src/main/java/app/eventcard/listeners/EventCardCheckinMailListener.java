/*
 * Dialog button callback for the event card that asks the presenter to check in if verified and
 * then opens a mail client from the fragment's context.
 */
package app.eventcard.listeners;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.fragments.event.EventCardFragment;
import com.brivivel.android.app.utils.IntentUtils;

public final class EventCardCheckinMailListener implements MaterialDialog.SingleButtonCallback {
  public final EventCardFragment fragment;

  public EventCardCheckinMailListener(EventCardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
    // Check-in is requested before the mail client is launched, so it is issued while the fragment
    // is still in front.
    fragment.eventCardPresenter.checkinIfVerified();
    IntentUtils.openMailClient(fragment.getContext());
  }
}
