/*
 * Dialog button listener that runs the wrapped Action0 on click, whichever button fired it.
 */
package app.widget.rating;

import android.content.DialogInterface;

import lombok.RequiredArgsConstructor;

import rx.functions.Action0;

@RequiredArgsConstructor
public final class DialogPositiveListener implements DialogInterface.OnClickListener {
  public final Action0 action;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    action.call();
  }
}
