/*
 * ButterKnife binder that assigns the activity's webView field from the inflated layout and clears
 * it on unbind. The one-argument constructor looks the view up under the window's decor view.
 */
package com.cc.camera_detect.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cc.camera_detect.R;

public class PayWebViewActivity_ViewBinding implements Unbinder {
  private PayWebViewActivity target;

  public PayWebViewActivity_ViewBinding(PayWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayWebViewActivity_ViewBinding(PayWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PayWebViewActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
