/*
 * Connects HomeNewQiFragment to its inflated layout. The constructor looks up seven views and
 * assigns them to the fragment's fields. It also registers click handlers on thirty-two views, and
 * every one of them forwards the tapped view to the fragment's single onViewClicked method. Each
 * clickable view is also held in a field of this class so that unbind can later remove its
 * listener. unbind undoes all of this once: it nulls the fragment's fields and the listeners, and
 * a second call throws.
 */
package com.dradador.gzpolice.ui.sy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradador.gzpolice.R;

/**
 * As an Unbinder, its only operation besides the constructor is unbind, which may run at most once
 * per instance.
 */
public class HomeNewQiFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null here to detect a repeated call.
   */
  private HomeNewQiFragment target;

  /**
   * These private fields, one per clickable view, are read only by unbind, which uses them to
   * detach the listeners.
   */
  private View llDdOneQybjView;
  private View llDdOneQypjView;
  private View tvSyQyTzhyFeiView;
  private View tvSyQySfzGongView;
  private View tvSyQyTzhyLvView;
  private View tvSyQySfzYvView;
  private View tvSyQyWaWangView;
  private View tvSyQyYzd1View;
  private View tvSyQyYzd2View;
  private View tvSyQyYzd3View;
  private View tvSyQyYzd4View;
  private View tvSyQyYzd5View;
  private View tvSyQyYzd6View;
  /**
   * Refers to the same view as the fragment's mIvCheckToGrb field and is kept here as well so that
   * its listener can be cleared.
   */
  private View ivCheckToGrbView;
  private View tvSyQyAllView;
  private View llDdTwoView;
  private View clSearchView;
  private View tvSyQySfzDxhd1View;
  private View tvSyQySfzDxhd2View;
  private View tvSyQyBal1View;
  private View tvSyQyBal2View;
  private View tvSyQyBal3View;
  private View tvSyQyBal4View;
  private View tvSyQyJdDwbaView;
  private View tvSyQyJdJdGmzsqView;
  private View tvSyQyJdGmbaView;
  private View tvSyQyJdXsbaView;
  private View tvSyQyYzbDwbaView;
  private View tvSyQyYzbRybaView;
  private View tvSyQyYzbCcdwbaView;
  private View tvSyQyYzbGmbaView;
  private View tvSyQyYzbXsbaView;

  /**
   * source is the root view to search. Every lookup below is required, so a layout lacking any of
   * these ids throws IllegalStateException here. The quoted text names the field or method in that
   * error, instead of leaving a null behind.
   */
  public HomeNewQiFragment_ViewBinding(final HomeNewQiFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each value lives only until it is stored in its
    // matching field.
    View view;
    // findRequiredViewAsType also checks the view's class and fails if, for example, tv_location
    // is not a TextView.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.cltSearch = Utils.findRequiredViewAsType(source, R.id.ctl_search, "field 'cltSearch'", ConstraintLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    // Typed as plain View, so any view class found under view_top is accepted.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", View.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    // First of the click bindings. Each following block repeats this pattern and differs only in
    // the id and in the field that keeps the view.
    view = Utils.findRequiredView(source, R.id.ll_dd_one_qybj, "method 'onViewClicked'");
    llDdOneQybjView = view;
    // DebouncingOnClickListener drops a click that comes right after an earlier one from any such
    // listener, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself; because every handler calls the same method, this view is
        // what tells the entries apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dd_one_qypj, "method 'onViewClicked'");
    llDdOneQypjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_tzhy_fei, "method 'onViewClicked'");
    tvSyQyTzhyFeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_sfz_gong, "method 'onViewClicked'");
    tvSyQySfzGongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_tzhy_lv, "method 'onViewClicked'");
    tvSyQyTzhyLvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_sfz_yv, "method 'onViewClicked'");
    tvSyQySfzYvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_wa_wang, "method 'onViewClicked'");
    tvSyQyWaWangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_sy_qy_yzd_1 through tv_sy_qy_yzd_6 are bound the same way in numeric order, each with its
    // own field.
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzd_1, "method 'onViewClicked'");
    tvSyQyYzd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzd_2, "method 'onViewClicked'");
    tvSyQyYzd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzd_3, "method 'onViewClicked'");
    tvSyQyYzd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzd_4, "method 'onViewClicked'");
    tvSyQyYzd4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzd_5, "method 'onViewClicked'");
    tvSyQyYzd5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzd_6, "method 'onViewClicked'");
    tvSyQyYzd6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is both a field and a click source, so the view is fetched once, cast for the field
    // and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_check_to_grb, "field 'mIvCheckToGrb' and method 'onViewClicked'");
    // castView fails if the view is not an ImageView; the quoted text names the field in that
    // error.
    target.mIvCheckToGrb = Utils.castView(view, R.id.iv_check_to_grb, "field 'mIvCheckToGrb'", ImageView.class);
    ivCheckToGrbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_all, "method 'onViewClicked'");
    tvSyQyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dd_two, "method 'onViewClicked'");
    llDdTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cl_search is only a click source; the fragment's cltSearch field was bound earlier from the
    // different id ctl_search.
    view = Utils.findRequiredView(source, R.id.cl_search, "method 'onViewClicked'");
    clSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_sfz_dxhd1, "method 'onViewClicked'");
    tvSyQySfzDxhd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_sfz_dxhd2, "method 'onViewClicked'");
    tvSyQySfzDxhd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_sy_qy_bal_1 through _4 follow in order and, like all the others, share onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_bal_1, "method 'onViewClicked'");
    tvSyQyBal1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_bal_2, "method 'onViewClicked'");
    tvSyQyBal2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_bal_3, "method 'onViewClicked'");
    tvSyQyBal3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_bal_4, "method 'onViewClicked'");
    tvSyQyBal4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four jd ids and then the five yzb ids close the list with the same binding pattern.
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_jd_dwba, "method 'onViewClicked'");
    tvSyQyJdDwbaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_jd_jd_gmzsq, "method 'onViewClicked'");
    tvSyQyJdJdGmzsqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_jd_gmba, "method 'onViewClicked'");
    tvSyQyJdGmbaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_jd_xsba, "method 'onViewClicked'");
    tvSyQyJdXsbaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzb_dwba, "method 'onViewClicked'");
    tvSyQyYzbDwbaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzb_ryba, "method 'onViewClicked'");
    tvSyQyYzbRybaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzb_ccdwba, "method 'onViewClicked'");
    tvSyQyYzbCcdwbaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzb_gmba, "method 'onViewClicked'");
    tvSyQyYzbGmbaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzb_xsba, "method 'onViewClicked'");
    tvSyQyYzbXsbaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so that the fragment can still be reached after this.target is
    // nulled below.
    HomeNewQiFragment target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these seven fields drops the fragment's references to the old views; fragment code
    // that reads them after unbind sees null.
    target.tvLocation = null;
    target.cltSearch = null;
    target.scrollView = null;
    target.ivTop = null;
    target.viewTop = null;
    target.tvMonth = null;
    // The same view's listener is removed below through ivCheckToGrbView.
    target.mIvCheckToGrb = null;

    // Each listener is removed before its field is nulled; once the field is null, the view can no
    // longer be reached from here to detach it.
    llDdOneQybjView.setOnClickListener(null);
    llDdOneQybjView = null;
    llDdOneQypjView.setOnClickListener(null);
    llDdOneQypjView = null;
    tvSyQyTzhyFeiView.setOnClickListener(null);
    tvSyQyTzhyFeiView = null;
    tvSyQySfzGongView.setOnClickListener(null);
    tvSyQySfzGongView = null;
    tvSyQyTzhyLvView.setOnClickListener(null);
    tvSyQyTzhyLvView = null;
    tvSyQySfzYvView.setOnClickListener(null);
    tvSyQySfzYvView = null;
    tvSyQyWaWangView.setOnClickListener(null);
    tvSyQyWaWangView = null;
    tvSyQyYzd1View.setOnClickListener(null);
    tvSyQyYzd1View = null;
    tvSyQyYzd2View.setOnClickListener(null);
    tvSyQyYzd2View = null;
    tvSyQyYzd3View.setOnClickListener(null);
    tvSyQyYzd3View = null;
    tvSyQyYzd4View.setOnClickListener(null);
    tvSyQyYzd4View = null;
    tvSyQyYzd5View.setOnClickListener(null);
    tvSyQyYzd5View = null;
    tvSyQyYzd6View.setOnClickListener(null);
    tvSyQyYzd6View = null;
    ivCheckToGrbView.setOnClickListener(null);
    ivCheckToGrbView = null;
    tvSyQyAllView.setOnClickListener(null);
    tvSyQyAllView = null;
    llDdTwoView.setOnClickListener(null);
    llDdTwoView = null;
    clSearchView.setOnClickListener(null);
    clSearchView = null;
    tvSyQySfzDxhd1View.setOnClickListener(null);
    tvSyQySfzDxhd1View = null;
    tvSyQySfzDxhd2View.setOnClickListener(null);
    tvSyQySfzDxhd2View = null;
    tvSyQyBal1View.setOnClickListener(null);
    tvSyQyBal1View = null;
    tvSyQyBal2View.setOnClickListener(null);
    tvSyQyBal2View = null;
    tvSyQyBal3View.setOnClickListener(null);
    tvSyQyBal3View = null;
    tvSyQyBal4View.setOnClickListener(null);
    tvSyQyBal4View = null;
    tvSyQyJdDwbaView.setOnClickListener(null);
    tvSyQyJdDwbaView = null;
    tvSyQyJdJdGmzsqView.setOnClickListener(null);
    tvSyQyJdJdGmzsqView = null;
    tvSyQyJdGmbaView.setOnClickListener(null);
    tvSyQyJdGmbaView = null;
    tvSyQyJdXsbaView.setOnClickListener(null);
    tvSyQyJdXsbaView = null;
    tvSyQyYzbDwbaView.setOnClickListener(null);
    tvSyQyYzbDwbaView = null;
    tvSyQyYzbRybaView.setOnClickListener(null);
    tvSyQyYzbRybaView = null;
    tvSyQyYzbCcdwbaView.setOnClickListener(null);
    tvSyQyYzbCcdwbaView = null;
    tvSyQyYzbGmbaView.setOnClickListener(null);
    tvSyQyYzbGmbaView = null;
    // Last of the thirty-two pairs; the order matches the constructor's binding order, so every
    // bound view also gets released.
    tvSyQyYzbXsbaView.setOnClickListener(null);
    tvSyQyYzbXsbaView = null;
  }
}
