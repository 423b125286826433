/*
 * Pushes each page position it receives into the pager fragment's selectedPosition stream, so
 * subscribers to that stream see page changes; the value must be an Integer.
 */
package app.listeners;

import com.brivivel.android.app.fragments.BaseFullscreenPagerFragment;

import rx.functions.Action1;

public final class FragmentPageEmitter implements Action1 {
    public final BaseFullscreenPagerFragment fragment;

    public FragmentPageEmitter(BaseFullscreenPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object position) {
        fragment.selectedPosition.onNext(((Integer) position));
    }
}
