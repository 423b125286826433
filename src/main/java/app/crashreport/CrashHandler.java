/*
 * Handles an uncaught exception in three steps: it records the crash time in preferences, reports
 * the throwable through CrashReportAction on the RxJava io scheduler, and then hands the exception
 * on to the handler that was in place before. The report runs asynchronously, and the hand-off to
 * the previous handler does not wait for it to finish.
 */
package app.crashreport;

import android.content.SharedPreferences;

import com.brivivel.android.app.BaseBrivivelApplication;

import rx.Completable;
import rx.schedulers.Schedulers;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final BaseBrivivelApplication application;
    public final SharedPreferences preferences;
    /**
     * The handler that was installed before this one. When it is null, the crash is only recorded
     * and reported.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(BaseBrivivelApplication application, SharedPreferences preferences, Thread.UncaughtExceptionHandler defaultHandler) {
        this.application = application;
        this.preferences = preferences;
        this.defaultHandler = defaultHandler;
    }

    @Override public void uncaughtException(Thread thread, Throwable ex) {
        // apply() queues the write instead of blocking. The value is milliseconds since the epoch,
        // stored under last_crash_timestamp.
        preferences
                .edit()
                .putLong("last_crash_timestamp", System.currentTimeMillis())
                .apply();
        // onErrorComplete swallows any failure of the report, so a reporting error cannot replace
        // the original crash. subscribeOn(io) runs the work off the crashing thread, and
        // subscribe() starts it without waiting.
        Completable.fromAction(new CrashReportAction(application, ex))
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .subscribe();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
