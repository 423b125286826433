/*
 * Starts sending an email to the stored address through IntentUtils when the view is clicked,
 * using the clicked view's context.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.utils.IntentUtils;

public final class SendEmailClickListener implements View.OnClickListener {

  public final String email;

  public SendEmailClickListener(String email) {
    this.email = email;
  }

  @Override
  public final void onClick(View v) {
    IntentUtils.sendEmail(v.getContext(), email);
  }
}
