/*
 * Click handler for one entry of a choice dialog: it may report the entry's value to the callback,
 * and it dismisses the dialog on every click.
 */
package app.widget.rating;

import android.app.Dialog;
import android.view.View;

import lombok.RequiredArgsConstructor;

import rx.functions.Action1;

@RequiredArgsConstructor
public final class ChoiceClickListener implements View.OnClickListener {
  public final boolean allowsMulti;
  public final int index;
  public final int[] choices;
  public final Action1<Integer> callback;
  public final int value;
  public final Dialog dialog;

  @Override
  public void onClick(View v) {
    // In single-choice mode the last entry skips the callback; with four choices, index 3 only
    // dismisses.
    if (allowsMulti || index < choices.length - 1) {
      callback.call(value);
    }

    dialog.dismiss();
  }
}
