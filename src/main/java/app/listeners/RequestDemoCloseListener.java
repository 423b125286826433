/*
 * Click handler that closes the request demo fragment it was built for whenever its view is
 * tapped.
 */
package app.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.RequestDemoFragment;

public final class RequestDemoCloseListener implements View.OnClickListener {

    public final RequestDemoFragment fragment;

    public RequestDemoCloseListener(RequestDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.closeFragment();
    }
}
