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

public class HomeNewQiFragment_ViewBinding implements Unbinder {
  private HomeNewQiFragment target;

  private View view2131362235;
  private View view2131362236;
  private View view2131362648;
  private View view2131362645;
  private View view2131362649;
  private View view2131362647;
  private View view2131362651;
  private View view2131362657;
  private View view2131362658;
  private View view2131362659;
  private View view2131362660;
  private View view2131362661;
  private View view2131362662;
  private View view2131362155;
  private View view2131362599;
  private View view2131362243;
  private View view2131361979;
  private View view2131362643;
  private View view2131362644;
  private View view2131362632;
  private View view2131362633;
  private View view2131362634;
  private View view2131362635;
  private View view2131362636;
  private View view2131362638;
  private View view2131362637;
  private View view2131362639;
  private View view2131362653;
  private View view2131362655;
  private View view2131362652;
  private View view2131362654;
  private View view2131362656;

  public HomeNewQiFragment_ViewBinding(final HomeNewQiFragment target, View source) {
    this.target = target;

    View view;
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.cltSearch = Utils.findRequiredViewAsType(source, R.id.ctl_search, "field 'cltSearch'", ConstraintLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", View.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dd_one_qybj, "method 'onViewClicked'");
    view2131362235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dd_one_qypj, "method 'onViewClicked'");
    view2131362236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_tzhy_fei, "method 'onViewClicked'");
    view2131362648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_sfz_gong, "method 'onViewClicked'");
    view2131362645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_tzhy_lv, "method 'onViewClicked'");
    view2131362649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_sfz_yv, "method 'onViewClicked'");
    view2131362647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_wa_wang, "method 'onViewClicked'");
    view2131362651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzd_1, "method 'onViewClicked'");
    view2131362657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzd_2, "method 'onViewClicked'");
    view2131362658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzd_3, "method 'onViewClicked'");
    view2131362659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzd_4, "method 'onViewClicked'");
    view2131362660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzd_5, "method 'onViewClicked'");
    view2131362661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzd_6, "method 'onViewClicked'");
    view2131362662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check_to_grb, "field 'mIvCheckToGrb' and method 'onViewClicked'");
    target.mIvCheckToGrb = Utils.castView(view, R.id.iv_check_to_grb, "field 'mIvCheckToGrb'", ImageView.class);
    view2131362155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_all, "method 'onViewClicked'");
    view2131362599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dd_two, "method 'onViewClicked'");
    view2131362243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_search, "method 'onViewClicked'");
    view2131361979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_sfz_dxhd1, "method 'onViewClicked'");
    view2131362643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_sfz_dxhd2, "method 'onViewClicked'");
    view2131362644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_bal_1, "method 'onViewClicked'");
    view2131362632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_bal_2, "method 'onViewClicked'");
    view2131362633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_bal_3, "method 'onViewClicked'");
    view2131362634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_bal_4, "method 'onViewClicked'");
    view2131362635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_jd_dwba, "method 'onViewClicked'");
    view2131362636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_jd_jd_gmzsq, "method 'onViewClicked'");
    view2131362638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_jd_gmba, "method 'onViewClicked'");
    view2131362637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_jd_xsba, "method 'onViewClicked'");
    view2131362639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzb_dwba, "method 'onViewClicked'");
    view2131362653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzb_ryba, "method 'onViewClicked'");
    view2131362655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzb_ccdwba, "method 'onViewClicked'");
    view2131362652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzb_gmba, "method 'onViewClicked'");
    view2131362654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sy_qy_yzb_xsba, "method 'onViewClicked'");
    view2131362656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeNewQiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.cltSearch = null;
    target.scrollView = null;
    target.ivTop = null;
    target.viewTop = null;
    target.tvMonth = null;
    target.mIvCheckToGrb = null;

    view2131362235.setOnClickListener(null);
    view2131362235 = null;
    view2131362236.setOnClickListener(null);
    view2131362236 = null;
    view2131362648.setOnClickListener(null);
    view2131362648 = null;
    view2131362645.setOnClickListener(null);
    view2131362645 = null;
    view2131362649.setOnClickListener(null);
    view2131362649 = null;
    view2131362647.setOnClickListener(null);
    view2131362647 = null;
    view2131362651.setOnClickListener(null);
    view2131362651 = null;
    view2131362657.setOnClickListener(null);
    view2131362657 = null;
    view2131362658.setOnClickListener(null);
    view2131362658 = null;
    view2131362659.setOnClickListener(null);
    view2131362659 = null;
    view2131362660.setOnClickListener(null);
    view2131362660 = null;
    view2131362661.setOnClickListener(null);
    view2131362661 = null;
    view2131362662.setOnClickListener(null);
    view2131362662 = null;
    view2131362155.setOnClickListener(null);
    view2131362155 = null;
    view2131362599.setOnClickListener(null);
    view2131362599 = null;
    view2131362243.setOnClickListener(null);
    view2131362243 = null;
    view2131361979.setOnClickListener(null);
    view2131361979 = null;
    view2131362643.setOnClickListener(null);
    view2131362643 = null;
    view2131362644.setOnClickListener(null);
    view2131362644 = null;
    view2131362632.setOnClickListener(null);
    view2131362632 = null;
    view2131362633.setOnClickListener(null);
    view2131362633 = null;
    view2131362634.setOnClickListener(null);
    view2131362634 = null;
    view2131362635.setOnClickListener(null);
    view2131362635 = null;
    view2131362636.setOnClickListener(null);
    view2131362636 = null;
    view2131362638.setOnClickListener(null);
    view2131362638 = null;
    view2131362637.setOnClickListener(null);
    view2131362637 = null;
    view2131362639.setOnClickListener(null);
    view2131362639 = null;
    view2131362653.setOnClickListener(null);
    view2131362653 = null;
    view2131362655.setOnClickListener(null);
    view2131362655 = null;
    view2131362652.setOnClickListener(null);
    view2131362652 = null;
    view2131362654.setOnClickListener(null);
    view2131362654 = null;
    view2131362656.setOnClickListener(null);
    view2131362656 = null;
  }
}
