/*
 * Shows each emitted integer as decimal text in the given TextView, so it must run on the main
 * thread.
 */
package app.adapters.bookmarks;

import android.widget.TextView;

import rx.functions.Action1;

public final class CountTextAction implements Action1<Integer> {
    public final TextView textView;

    public CountTextAction(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void call(Integer integer) {
        textView.setText(String.valueOf(integer));
    }
}
