/*
 * Shows a message naming the new address, with a close button. create puts the address into the
 * arguments, and onViewCreated formats it into the message text.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.BaseAppFragment;

import app.auth.ConfirmationCloseClickListener;

/**
 * Tells the user that the e-mail change waits for the confirmation link sent to the new address.
 */
public class ChangeEmailConfirmationFragment extends BaseAppFragment {

    private static final String ARG_EMAIL = "email";

    /**
     * The address passed here is the one the message names; ChangeEmailFragment passes the new
     * address.
     */
    public static ChangeEmailConfirmationFragment create(String email) {
        ChangeEmailConfirmationFragment fragment = new ChangeEmailConfirmationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_change_email_confirmation;
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.change_email);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After super, the message is built from the address in the arguments; requireArguments
        // throws when the fragment has none, as when it was not made through create.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.message)).setText(
                getString(R.string.email_confirmation_has_been_sent_to_s, requireArguments().getString(ARG_EMAIL)));
        // The close handler is given the fragment itself.
        view.findViewById(R.id.close).setOnClickListener(new ConfirmationCloseClickListener(this));
    }
}
