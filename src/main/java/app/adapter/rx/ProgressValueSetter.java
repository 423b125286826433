/*
 * Feeds each emitted load progress value into the holder's progress wheel, capped at 90.
 */
package app.adapter.rx;

import com.brivivel.android.app.adapters.FullscreenPhotoPagerAdapter;

import rx.functions.Action1;

public final class ProgressValueSetter implements Action1 {

    public final FullscreenPhotoPagerAdapter.ViewHolder holder;

    public ProgressValueSetter(FullscreenPhotoPagerAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call(Object o) {
        Integer progress = (Integer) o;
        // Math.min caps the value: 40 stays 40, and 95 becomes 90. A null Integer fails when it is
        // unboxed.
        holder.progressWheel.setProgressValue(Math.min(90, progress));
    }
}
