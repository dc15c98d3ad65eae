/*
 * Binds MenuActivity's seven view fields by id from a source view, with the window's decor view as
 * the default source, and nulls them all on unbind. A missing or mistyped id makes the lookup
 * fail, and a second unbind throws because target has already been cleared.
 */
package com.cc.camera_detect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cc.camera_detect.R;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id looked up here must exist in activity_menu with the view type of the matching field,
   * or binding fails in this constructor.
   */
  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    target.rlUserSubscribe = Utils.findRequiredViewAsType(source, R.id.rl_user_subscribe, "field 'rlUserSubscribe'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlRedDetect = Utils.findRequiredViewAsType(source, R.id.rl_red_detect, "field 'rlRedDetect'", RelativeLayout.class);
    target.rlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class);
    target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    target.rlcustomerService = Utils.findRequiredViewAsType(source, R.id.rl_customer_service, "field 'rlcustomerService'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlUserSubscribe = null;
    target.ivBack = null;
    target.rlRedDetect = null;
    target.rlGuide = null;
    target.rlPrivacy = null;
    target.rlVip = null;
    target.rlcustomerService = null;
  }
}
