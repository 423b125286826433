/*
 * Finds the splash screen's image and loading text in a view tree and keeps them in the activity's
 * fields. unbind nulls those fields so that the activity no longer points at the views.
 */
package com.brivivel.android.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splashImageView = Utils.findRequiredViewAsType(source, R.id.iv_splash_splash_activity, "field 'splashImageView'", ImageView.class);
    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.tv_loading_splash_activity, "field 'loadingTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails the check above.
    this.target = null;

    target.splashImageView = null;
    target.loadingTextView = null;
  }
}
