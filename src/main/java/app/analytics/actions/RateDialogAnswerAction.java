/*
 * Deferred analytics entry that holds an answer string and, when applied to a book, logs it as the
 * rate dialog answer.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class RateDialogAnswerAction implements Logbook.Action {
    public final String answer;

    public RateDialogAnswerAction(String answer) {
        this.answer = answer;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logRateDialogAnswer(answer);
    }
}
