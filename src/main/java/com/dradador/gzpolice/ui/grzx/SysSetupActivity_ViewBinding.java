/*
 * Connects SysSetupActivity's annotated fields and its onViewClicked handler to the views in its
 * layout, and undoes that on unbind. The constructor looks up each view by id, casts it to the
 * field's type and stores it in the activity. The five clickable views also get a
 * DebouncingOnClickListener that forwards to onViewClicked. Those views are kept in fields of
 * their own so that unbind can remove their listeners after nulling the activity's fields.
 */
package com.dradador.gzpolice.ui.grzx;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradador.gzpolice.R;

public class SysSetupActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already released.
   */
  private SysSetupActivity target;

  /**
   * Held only so unbind can detach the click listeners, and these point at the same objects as the
   * activity's rlFunc and cbStatus3 fields.
   */
  private View rlFunc1Click;
  private View rlFunc2Click;
  private View rlFunc3Click;
  private View rlFunc4Click;
  private View cbStatus3Click;

  public SysSetupActivity_ViewBinding(SysSetupActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SysSetupActivity_ViewBinding(final SysSetupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description when the id is
    // absent, so a missing view fails at bind time rather than as a later NullPointerException.
    target.statusBarBg = Utils.findRequiredView(source, R.id.status_bar_bg, "field 'statusBarBg'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolBarShadow = Utils.findRequiredView(source, R.id.tool_bar_shadow, "field 'toolBarShadow'");
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    // For views that have both a field and a click handler, one lookup serves both: the view is
    // cast into the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.rl_func1, "field 'rlFunc1' and method 'onViewClicked'");
    target.rlFunc1 = Utils.castView(view, R.id.rl_func1, "field 'rlFunc1'", RelativeLayout.class);
    rlFunc1Click = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick second tap on any bound view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_func2, "field 'rlFunc2' and method 'onViewClicked'");
    target.rlFunc2 = Utils.castView(view, R.id.rl_func2, "field 'rlFunc2'", RelativeLayout.class);
    rlFunc2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_func3, "field 'rlFunc3' and method 'onViewClicked'");
    target.rlFunc3 = Utils.castView(view, R.id.rl_func3, "field 'rlFunc3'", RelativeLayout.class);
    rlFunc3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_func4, "field 'rlFunc4' and method 'onViewClicked'");
    target.rlFunc4 = Utils.castView(view, R.id.rl_func4, "field 'rlFunc4'", RelativeLayout.class);
    rlFunc4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_status3, "field 'cbStatus3' and method 'onViewClicked'");
    // The CheckBox gets this click listener on top of the checked-change listener set in
    // initialize, so a single tap on it reaches both.
    target.cbStatus3 = Utils.castView(view, R.id.cb_status3, "field 'cbStatus3'", CheckBox.class);
    cbStatus3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SysSetupActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarBg = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.toolbar = null;
    target.toolBarShadow = null;
    target.tvTitle1 = null;
    target.rlFunc1 = null;
    target.tvTitle2 = null;
    target.rlFunc2 = null;
    target.tvTitle3 = null;
    target.rlFunc3 = null;
    target.tvTitle4 = null;
    target.rlFunc4 = null;
    target.cbStatus3 = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity through them.
    rlFunc1Click.setOnClickListener(null);
    rlFunc1Click = null;
    rlFunc2Click.setOnClickListener(null);
    rlFunc2Click = null;
    rlFunc3Click.setOnClickListener(null);
    rlFunc3Click = null;
    rlFunc4Click.setOnClickListener(null);
    rlFunc4Click = null;
    cbStatus3Click.setOnClickListener(null);
    cbStatus3Click = null;
  }
}
