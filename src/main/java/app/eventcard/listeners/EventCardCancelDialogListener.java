/*
 * Stateless dialog button callback that only cancels the dialog whose button was pressed.
 */
package app.eventcard.listeners;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class EventCardCancelDialogListener implements MaterialDialog.SingleButtonCallback {
  /**
   * One shared instance is enough because the callback keeps no per-dialog state.
   */
  public static final EventCardCancelDialogListener instance = new EventCardCancelDialogListener();

  @Override
  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
    dialog.cancel();
  }
}
