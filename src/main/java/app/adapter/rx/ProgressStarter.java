/*
 * Resets a photo holder's progress wheel to zero and only then shows it, so a new load never
 * displays an earlier value.
 */
package app.adapter.rx;

import com.brivivel.android.app.adapters.FullscreenPhotoPagerAdapter;

import rx.functions.Action0;

public final class ProgressStarter implements Action0 {

    public final FullscreenPhotoPagerAdapter.ViewHolder holder;

    public ProgressStarter(FullscreenPhotoPagerAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call() {
        holder.progressWheel.setProgressValue(0);
        holder.progressWheel.show();
    }
}
