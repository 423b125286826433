/*
 * Runs the second step of a password reset. It reads the email from ResetPasswordParams, puts it
 * into the sent-instructions message with a bold span, and finishes the host activity when the
 * user continues.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.ResetPasswordParams;
import com.brivivel.android.app.utils.Utils;

public class ResetPasswordStep2Fragment extends BaseAppFragment implements ParametrizedFragment {

    @BindView(R.id.message) public TextView messageTV;

    @Override public int getLayoutResource() {
        return R.layout.fragment_reset_password_step_2;
    }

    @Override public boolean startInModalMode() {
        return true;
    }

    @Override public String getTitle(Context context) {
        return context.getString(R.string.reset_password);
    }

    /**
     * The binding class wires this to R.id.continue_action; it finishes the whole host activity.
     */
    @OnClick public void onContinueClick() {
        getBaseActivity().finish();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String email = ((ResetPasswordParams) getContentParams(this)).email();
        messageTV.setText(getString(R.string.we_send_instructions_to_email, email));
        // Utils.textSpan gets the same email string that the format put into the message, together
        // with a bold StyleSpan.
        Utils.textSpan(messageTV, email, new StyleSpan(Typeface.BOLD));
    }
}
