/*
 * Looks up the about section's web view by id, checks that it is a WebView, and stores it in
 * mWebView. unbind clears that field again.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.brivivel.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseAboutSectionFragment_ViewBinding implements Unbinder {
  private BaseAboutSectionFragment target;

  @UiThread
  public BaseAboutSectionFragment_ViewBinding(BaseAboutSectionFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAboutSectionFragment target = this.target;
    // The first unbind nulls the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
