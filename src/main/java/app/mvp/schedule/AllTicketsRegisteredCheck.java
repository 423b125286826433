/*
 * A shared, stateless Func1 that turns a list of RegistrationTicket into a Boolean, suited to an
 * RxJava map step.
 */
package app.mvp.schedule;

import com.brivivel.android.app.model.registration.RegistrationTicket;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

/**
 * Tells whether the ticket list is non-empty and every ticket is registered for sessions.
 */
public final class AllTicketsRegisteredCheck<T, R> implements Func1 {
    public static final AllTicketsRegisteredCheck INSTANCE = new AllTicketsRegisteredCheck<>();

    @Override
    public Object call(Object obj) {
        List list = (List) obj;
        boolean result = true;
        // An empty list gives false, so a user with no tickets never counts as fully registered.
        if (!list.isEmpty()) {
            boolean allRegistered = true;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Intrinsics.areEqual treats a null flag as not TRUE, so a null or FALSE ticket
                // ends the scan at once; for [TRUE, null, TRUE] the loop stops at the second
                // ticket and the result is false.
                if (!Intrinsics.areEqual(((RegistrationTicket) it.next()).isRegisteredForSessions(), Boolean.TRUE)) {
                    allRegistered = false;
                    break;
                }
            }
            if (!allRegistered) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
