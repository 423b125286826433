/*
 * Reads and writes briefcase entries through a reductor store. Reads take the current
 * Briefcases.State from the cursor, and writes dispatch actions from Briefcases.actionCreator.
 * AppMetadataHelper.isSocial decides whether an entry is added as shared or local, and whether
 * sync dispatches anything. Notification read and clear markers are stored as briefcase entries
 * through the same save path, and the static merge combines two lists by id, keeping the newer
 * entry.
 */
package com.brivivel.android.app.persistance;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.NotificationClearBriefcase;
import com.brivivel.android.app.model.briefcase.NotificationReadBriefcase;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;
import com.yheriatovych.reductor.Dispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

@AppStageScope
public class BriefcaseHelper {

    private final Cursor<Briefcases.State> briefcaseCursor;

    private final Dispatcher dispatcher;

    private final AppMetadataHelper appMetadataHelper;

    public BriefcaseHelper(Cursor<Briefcases.State> briefcaseCursor,
                           Dispatcher dispatcher,
                           AppMetadataHelper appMetadataHelper) {
        this.briefcaseCursor = briefcaseCursor;
        this.dispatcher = dispatcher;
        this.appMetadataHelper = appMetadataHelper;
    }

    /**
     * Both arguments are sorted in place, so the caller's lists are reordered. Each left entry is
     * paired with the first right entry of equal id; the later timestamp wins and a tie keeps the
     * left entry, and unmatched right entries are appended. Example: l=[A@5], r=[A@7, B@3] gives
     * [A@7, B@3].
     */
    public static List<Briefcase> merge(List<Briefcase> l, List<Briefcase> r) {
        Comparator<Briefcase> comparator = Utils.compareBy(Briefcase::timestamp);
        Collections.sort(l, comparator);
        Collections.sort(r, comparator);

        final List<Briefcase> result = new ArrayList<>();
        List<Briefcase> rLeft = new ArrayList<>(r);
        for (Briefcase lb : l) {
            final String lId = lb.id();
            for (Briefcase rb : rLeft) {
                if (rb.id().equals(lId)) {
                    lb = lb.timestamp() < rb.timestamp() ? rb : lb;
                    // The removal during iteration is followed at once by break, so the iterator
                    // is never advanced after the list changes.
                    rLeft.remove(rb);
                    break;
                }
            }
            result.add(lb);
        }
        result.addAll(rLeft);

        return result;
    }

    public void clearNotification(Notification notification) {
        save(NotificationClearBriefcase.create(notification.event(), notification.id()));
    }

    /**
     * Iterates the list from the current cursor state; isInstance guards the unchecked cast, so
     * action only receives entries of clazz or its subtypes.
     */
    public synchronized <T extends Briefcase> void forEach(Class<T> clazz, Action1<? super T> action) {
        for (Briefcase briefcase : getBriefcases()) {
            if (clazz.isInstance(briefcase)) {
                action.call((T) briefcase);
            }
        }
    }

    public Observable<List<Briefcase>> getBriefcaseObservable() {
            return RxUtils.asObservable(briefcaseCursor)
                    .map(Briefcases.State::briefcases);
    }

    public synchronized List<Briefcase> getBriefcases() {
        return briefcaseCursor.getState().briefcases();
    }

    public void readNotification(Notification notification) {
        save(NotificationReadBriefcase.create(notification.id()));
    }

    public synchronized void save(Briefcase briefcase) {
        // Social apps use the add action; all others keep the briefcase local through addLocal.
        if (appMetadataHelper.isSocial()) {
            dispatcher.dispatch(Briefcases.actionCreator.add(briefcase));
        } else {
            dispatcher.dispatch(Briefcases.actionCreator.addLocal(briefcase));
        }
    }

    public void sync() {
        // Does nothing for non-social apps.
        if (appMetadataHelper.isSocial()) {
            dispatcher.dispatch(Briefcases.actionCreator.sync());
        }
    }
}
