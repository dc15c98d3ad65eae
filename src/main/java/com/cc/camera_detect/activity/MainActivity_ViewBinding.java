/*
 * Binds MainActivity's view fields by looking up each id in a source view and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the source, so
 * setContentView must have run before it is called.
 */
package com.cc.camera_detect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cc.camera_detect.R;
import com.cc.camera_detect.view.AutoPollRecyclerView;
import com.cc.camera_detect.view.RadarView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind throw.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or has another view type,
    // so each field named here must exist in activity_main.
    target.tvScanNum = Utils.findRequiredViewAsType(source, R.id.tv_scan_num, "field 'tvScanNum'", TextView.class);
    target.llScanFinish = Utils.findRequiredViewAsType(source, R.id.ll_scan_finish, "field 'llScanFinish'", LinearLayout.class);
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radar_view, "field 'radarView'", RadarView.class);
    target.findCamera = Utils.findRequiredViewAsType(source, R.id.find_camera, "field 'findCamera'", Button.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.ipRecyclerView = Utils.findRequiredViewAsType(source, R.id.ip_recycler_view, "field 'ipRecyclerView'", AutoPollRecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rlBtnScan = Utils.findRequiredViewAsType(source, R.id.rl_btn_scan, "field 'rlBtnScan'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTimeFinish = Utils.findRequiredViewAsType(source, R.id.tv_time_finish, "field 'tvTimeFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads and clears target before nulling the fields, so a second call throws
    // IllegalStateException instead of touching a released activity.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanNum = null;
    target.llScanFinish = null;
    target.radarView = null;
    target.findCamera = null;
    target.ivMenu = null;
    target.ipRecyclerView = null;
    target.tvTips = null;
    target.progressBar = null;
    target.rlBtnScan = null;
    target.tvTime = null;
    target.tvTimeFinish = null;
  }
}
