/*
 * Click listener bound to one speaker that asks the session fragment to open that speaker; the
 * fragment and speaker are fixed at construction, and the clicked view is never read.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;
import com.brivivel.android.app.model.features.items.Speaker;

public final class SpeakerClickListener implements View.OnClickListener {
    public final BaseSessionFragment fragment;
    public final Speaker speaker;

    public SpeakerClickListener(BaseSessionFragment fragment, Speaker speaker) {
        this.fragment = fragment;
        this.speaker = speaker;
    }

    @Override
    public final void onClick(View view) {
        fragment.openSpeaker(speaker);
    }
}
