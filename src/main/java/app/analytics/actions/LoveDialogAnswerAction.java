/*
 * Deferred analytics entry that holds an answer string and, when applied to a book, logs it as the
 * love dialog answer.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class LoveDialogAnswerAction implements Logbook.Action {
    public final String answer;

    public LoveDialogAnswerAction(String answer) {
        this.answer = answer;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logLoveDialogAnswer(answer);
    }
}
