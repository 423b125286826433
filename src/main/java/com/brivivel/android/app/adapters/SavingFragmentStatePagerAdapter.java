/*
 * Fragment pager adapter that remembers the current primary page object. It notifies the
 * registered listeners whenever the primary position changes.
 */
package com.brivivel.android.app.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public abstract class SavingFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {
    /**
     * Starts at -2, which no page position equals, so the first setPrimaryItem call always
     * notifies.
     */
    private int curPos = -2;
    private List<Action1<T>> listeners = new ArrayList<>(2);
    private T currentItem;

    public SavingFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);

    }

    public void addOnPrimaryItemChangedListener(Action1<T> listener) {
        listeners.add(listener);
    }

    public T getCurrentItem() {
        return currentItem;
    }

    public void removeOnPrimaryItemChangedListener(Action1<T> listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated on every call, even when the position is unchanged; the cast is unchecked.
        currentItem = (T) object;
        if (curPos != position) {
            curPos = position;
            // Loops over a copy, so a listener may add or remove listeners during its callback
            // without breaking the iteration.
            for (Action1<T> listener : new ArrayList<>(listeners)) {
                listener.call(currentItem);
            }
        }
    }
}
