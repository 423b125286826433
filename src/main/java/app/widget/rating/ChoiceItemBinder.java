/*
 * ButterKnife Action applied to each view in a list of choice views: the view at position index
 * gets a ChoiceClickListener carrying choices[index] as its value, along with the shared callback,
 * dialog and multi-choice flag.
 */
package app.widget.rating;

import android.app.Dialog;
import android.view.View;

import butterknife.Action;

import lombok.RequiredArgsConstructor;

import rx.functions.Action1;

@RequiredArgsConstructor
public final class ChoiceItemBinder implements Action {
  public final int[] choices;
  public final boolean allowsMulti;
  public final Action1<Integer> callback;
  public final Dialog dialog;

  @Override
  public void apply(View view, int index) {
    int[] localChoices = this.choices;
    boolean localAllowsMulti = this.allowsMulti;
    Action1<Integer> localCallback = this.callback;
    Dialog localDialog = this.dialog;

    // Views and choices are paired by position, so index must lie within choices or the lookup
    // throws.
    int value = choices[index];
    view.setOnClickListener(new ChoiceClickListener(localAllowsMulti, index, localChoices, localCallback, value, localDialog));
  }
}
