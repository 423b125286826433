/*
 * Opens the dialer for the fixed phone number through IntentUtils, using the clicked view's
 * context.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.utils.IntentUtils;

public final class PhoneDialClickListener implements View.OnClickListener {
    public final String phone;

    public PhoneDialClickListener(String phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.showDialer(v.getContext(), phone);
    }
}
