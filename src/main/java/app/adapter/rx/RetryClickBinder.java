/*
 * On any emission, whose value is ignored, switches a photo page from its loading state to its
 * retry state and wires the retry area to call back into the adapter.
 */
package app.adapter.rx;

import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.adapters.FullscreenPhotoPagerAdapter;

import rx.functions.Action1;

public final class RetryClickBinder implements Action1 {

    public final FullscreenPhotoPagerAdapter adapter;
    public final FullscreenPhotoPagerAdapter.ViewHolder holder;
    public final Uri uri;
    public final int position;

    public RetryClickBinder(FullscreenPhotoPagerAdapter adapter,
                            FullscreenPhotoPagerAdapter.ViewHolder holder,
                            Uri uri,
                            int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.uri = uri;
        this.position = position;
    }

    @Override
    public void call(Object o) {
        holder.progressWheel.hide();
        holder.retryHolder.setVisibility(View.VISIBLE);
        // The lambda captures holder, uri and position from construction and passes them, with the
        // clicked view, to onRetryClick. Each call replaces any earlier listener on the container.
        holder.retryContainer.setOnClickListener(view -> adapter.onRetryClick(holder, uri, position, view));
    }
}
