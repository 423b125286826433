/*
 * Click handler on the events search screen that uses the fragment's content switcher to switch
 * the content area to the find-event screen, with parameters from FindEventParams.findAny().
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.EventsSearchFragment;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.FindEventParams;

final public class FindEventClickListener implements View.OnClickListener {

    public final EventsSearchFragment fragment;

    public FindEventClickListener(EventsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.contentSwitcher().switchContent(ContentTypes.FIND_EVENT, FindEventParams.findAny());
    }
}
