/*
 * Connects GZJJWebActivity's annotated fields to views found by id under a root view and sends
 * clicks on the back, forward and refresh frames to its onViewClicked. The one-argument
 * constructor uses the activity window's decor view as that root, so setContentView must come
 * first, as it does in onCreate. The three clicked views are kept in fields so unbind can detach
 * their listeners; unbind then nulls every bound field and may run only once.
 */
package com.dradador.gzpolice.gzjj;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.org.lorlario.lorlario.JWTWebView;

import com.dradador.gzpolice.R;

public class GZJJWebActivity_ViewBinding implements Unbinder {
  private GZJJWebActivity target;

  private View flBackView;
  private View flForwardView;
  private View flRefreshView;

  public GZJJWebActivity_ViewBinding(GZJJWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GZJJWebActivity_ViewBinding(final GZJJWebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.jwt_web_view, "field 'webView'", JWTWebView.class);
    // findRequiredView fails immediately when the id is missing from the layout, and its message
    // names the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_forward, "field 'flForward' and method 'onViewClicked'");
    target.flForward = Utils.castView(view, R.id.fl_forward, "field 'flForward'", FrameLayout.class);
    flForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_refresh, "field 'flRefresh' and method 'onViewClicked'");
    target.flRefresh = Utils.castView(view, R.id.fl_refresh, "field 'flRefresh'", FrameLayout.class);
    flRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llToolBar = Utils.findRequiredViewAsType(source, R.id.ll_tool_bar, "field 'llToolBar'", LinearLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GZJJWebActivity target = this.target;
    // A second unbind throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.flBack = null;
    target.flForward = null;
    target.flRefresh = null;
    target.llToolBar = null;
    target.main = null;

    flBackView.setOnClickListener(null);
    flBackView = null;
    flForwardView.setOnClickListener(null);
    flForwardView = null;
    flRefreshView.setOnClickListener(null);
    flRefreshView = null;
  }
}
