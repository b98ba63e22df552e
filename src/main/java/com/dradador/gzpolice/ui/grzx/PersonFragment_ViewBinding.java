/*
 * Binds a PersonFragment to its inflated layout and routes taps on that layout back to it. The
 * constructor looks up each child view by resource id inside the given root, stores typed
 * references in the fragment's fields, and attaches a debouncing click listener to every clickable
 * view. Each listener forwards to the single target.onViewClicked(v), so the fragment must tell
 * the taps apart by the clicked view. unbind() undoes this: it clears the fragment's fields,
 * detaches every listener and drops the view references kept here. It must run at most once per
 * binding.
 */
package com.dradador.gzpolice.ui.grzx;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradador.gzpolice.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Unbinder so the fragment can keep one handle and release every binding with a single
 * unbind() call.
 */
public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to detect a second
   * call.
   */
  private PersonFragment target;

  /**
   * Each of these views is both stored in a fragment field and clickable, so its listener can be
   * removed in unbind() without going through the fragment.
   */
  private View imgPersonView;
  private View layoutWdbjView;
  private View layoutWdzxView;
  private View layoutWdpjView;
  private View layoutXgmmView;
  private View layoutXtszView;
  private View layoutGywmView;
  private View layoutLogoutView;
  private View layoutQySrrzjbView;
  private View layoutQyXgmmView;
  private View layoutQyXtszView;
  private View layoutQyGywmView;
  private View layoutQyLogoutView;

  /**
   * These views are clickable only; the fragment gets no field for them, so these references are
   * the only way unbind() can reach them to detach their listeners.
   */
  private View tvSrrzjbView;
  private View ivBgView;
  private View layoutSrrzjbView;
  private View layoutYszcView;
  private View layoutQyYszcView;
  private View layoutQyZhzxView;
  private View layoutZhzxView;

  /**
   * The source must be the root that contains every id looked up below, because a required id that
   * is absent makes the lookup throw and aborts the binding partway through.
   */
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;
    //获取控件
    View view;

    // The description string is used only in the exception message if the id is missing, so it
    // names both the field and the handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.img_person, "field 'imgPerson' and method 'onViewClicked'");
    // castView checks the found view against CircleImageView, so changing the layout element's
    // type without changing the field type fails here at bind time rather than later in the
    // fragment.
    target.imgPerson = Utils.castView(view, R.id.img_person, "field 'imgPerson'", CircleImageView.class);
    // The same view is kept here as well as in the fragment so unbind() can detach its listener
    // even after the fragment's field is nulled.
    imgPersonView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // opens a screen or runs an action once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the raw view lets one handler serve every clickable view; the fragment switches
        // on v's id.
        target.onViewClicked(v);
      }
    });
    // These views are display-only, so they are looked up and typed in one step with no listener
    // and no local reference.
    target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
    target.tvAuthTop = Utils.findRequiredViewAsType(source, R.id.tv_auth_top, "field 'tvAuthTop'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rvFirst = Utils.findRequiredViewAsType(source, R.id.rv_first, "field 'rvFirst'", RecyclerView.class);

    // Each of these clickable rows follows the same four steps: find, cast to LinearLayout, keep
    // locally, and attach a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_wdbj, "field 'layoutWdbj' and method 'onViewClicked'");
    target.layoutWdbj = Utils.castView(view, R.id.layout_wdbj, "field 'layoutWdbj'", LinearLayout.class);
    layoutWdbjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_wdzx, "field 'layoutWdzx' and method 'onViewClicked'");
    target.layoutWdzx = Utils.castView(view, R.id.layout_wdzx, "field 'layoutWdzx'", LinearLayout.class);
    layoutWdzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_wdpj, "field 'layoutWdpj' and method 'onViewClicked'");
    target.layoutWdpj = Utils.castView(view, R.id.layout_wdpj, "field 'layoutWdpj'", LinearLayout.class);
    layoutWdpjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_xgmm, "field 'layoutXgmm' and method 'onViewClicked'");
    target.layoutXgmm = Utils.castView(view, R.id.layout_xgmm, "field 'layoutXgmm'", LinearLayout.class);
    layoutXgmmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_xtsz, "field 'layoutXtsz' and method 'onViewClicked'");
    target.layoutXtsz = Utils.castView(view, R.id.layout_xtsz, "field 'layoutXtsz'", LinearLayout.class);
    layoutXtszView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_gywm, "field 'layoutGywm' and method 'onViewClicked'");
    target.layoutGywm = Utils.castView(view, R.id.layout_gywm, "field 'layoutGywm'", LinearLayout.class);
    layoutGywmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_logout, "field 'layoutLogout' and method 'onViewClicked'");
    target.layoutLogout = Utils.castView(view, R.id.layout_logout, "field 'layoutLogout'", LinearLayout.class);
    layoutLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only like the text views above, so it needs no local reference.
    target.tvPore = Utils.findRequiredViewAsType(source, R.id.tv_pore, "field 'tvPore'", TextView.class);

    // The qy-prefixed rows mirror the plain rows above with a separate set of ids, and they all
    // share the same handler.
    view = Utils.findRequiredView(source, R.id.layout_qy_srrzjb, "field 'layoutQySrrzjb' and method 'onViewClicked'");
    target.layoutQySrrzjb = Utils.castView(view, R.id.layout_qy_srrzjb, "field 'layoutQySrrzjb'", LinearLayout.class);
    layoutQySrrzjbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_qy_xgmm, "field 'layoutQyXgmm' and method 'onViewClicked'");
    target.layoutQyXgmm = Utils.castView(view, R.id.layout_qy_xgmm, "field 'layoutQyXgmm'", LinearLayout.class);
    layoutQyXgmmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_qy_xtsz, "field 'layoutQyXtsz' and method 'onViewClicked'");
    target.layoutQyXtsz = Utils.castView(view, R.id.layout_qy_xtsz, "field 'layoutQyXtsz'", LinearLayout.class);
    layoutQyXtszView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_qy_gywm, "field 'layoutQyGywm' and method 'onViewClicked'");
    target.layoutQyGywm = Utils.castView(view, R.id.layout_qy_gywm, "field 'layoutQyGywm'", LinearLayout.class);
    layoutQyGywmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_qy_logout, "field 'layoutQyLogout' and method 'onViewClicked'");
    target.layoutQyLogout = Utils.castView(view, R.id.layout_qy_logout, "field 'layoutQyLogout'", LinearLayout.class);
    layoutQyLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two containers get no listener; they are bound only as fragment fields.
    target.llQyzx = Utils.findRequiredViewAsType(source, R.id.ll_qyzx, "field 'llQyzx'", LinearLayout.class);
    target.llGrzx = Utils.findRequiredViewAsType(source, R.id.ll_grzx, "field 'llGrzx'", LinearLayout.class);

    //点击事件：
    view = Utils.findRequiredView(source, R.id.tv_srrzjb, "method 'onViewClicked'");
    // No castView step is needed because the fragment has no field for this view; it is found only
    // to hang the listener on it.
    tvSrrzjbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_bg, "method 'onViewClicked'");
    ivBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_srrzjb, "method 'onViewClicked'");
    layoutSrrzjbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_yszc, "method 'onViewClicked'");
    layoutYszcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_qy_yszc, "method 'onViewClicked'");
    layoutQyYszcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_qy_zhzx, "method 'onViewClicked'");
    layoutQyZhzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Last of the click-only views; any new one added here also needs a field above and a matching
    // removal in unbind().
    view = Utils.findRequiredView(source, R.id.layout_zhzx, "method 'onViewClicked'");
    layoutZhzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the field into a local first lets the method clear this.target before touching the
    // fragment while still using it below.
    PersonFragment target = this.target;
    // Calling unbind() twice fails fast here instead of throwing a NullPointerException on the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the field resets means a later call fails at the check above even if a
    // reset below throws.
    this.target = null;

    //变量置空
    target.imgPerson = null;
    // Nulling the fragment's fields lets the views be collected after the fragment's view is
    // destroyed, even though the fragment object itself lives on.
    target.tvRealname = null;
    target.tvAuthTop = null;
    target.tvPhone = null;
    target.rvFirst = null;
    target.layoutWdbj = null;
    target.layoutWdzx = null;
    target.layoutWdpj = null;
    target.layoutXgmm = null;
    target.layoutXtsz = null;
    target.layoutGywm = null;
    target.layoutLogout = null;
    target.tvPore = null;
    target.layoutQySrrzjb = null;
    target.layoutQyXgmm = null;
    target.layoutQyXtsz = null;
    target.layoutQyGywm = null;
    target.layoutQyLogout = null;
    target.llQyzx = null;
    target.llGrzx = null;

    //点击事件置空
    imgPersonView.setOnClickListener(null);
    // Each listener is removed before its reference is dropped, because the listener's anonymous
    // class holds the fragment and would otherwise keep it reachable from the view.
    imgPersonView = null;
    layoutWdbjView.setOnClickListener(null);
    layoutWdbjView = null;
    layoutWdzxView.setOnClickListener(null);
    layoutWdzxView = null;
    layoutWdpjView.setOnClickListener(null);
    layoutWdpjView = null;
    layoutXgmmView.setOnClickListener(null);
    layoutXgmmView = null;
    layoutXtszView.setOnClickListener(null);
    layoutXtszView = null;
    layoutGywmView.setOnClickListener(null);
    layoutGywmView = null;
    layoutLogoutView.setOnClickListener(null);
    layoutLogoutView = null;
    layoutQySrrzjbView.setOnClickListener(null);
    layoutQySrrzjbView = null;
    layoutQyXgmmView.setOnClickListener(null);
    layoutQyXgmmView = null;
    layoutQyXtszView.setOnClickListener(null);
    layoutQyXtszView = null;
    layoutQyGywmView.setOnClickListener(null);
    layoutQyGywmView = null;
    layoutQyLogoutView.setOnClickListener(null);
    layoutQyLogoutView = null;

    // The click-only views need the same detach-and-clear steps, and they can be reached only
    // through the fields kept in this class.
    tvSrrzjbView.setOnClickListener(null);
    tvSrrzjbView = null;
    ivBgView.setOnClickListener(null);
    ivBgView = null;
    layoutSrrzjbView.setOnClickListener(null);
    layoutSrrzjbView = null;
    layoutYszcView.setOnClickListener(null);
    layoutYszcView = null;
    layoutQyYszcView.setOnClickListener(null);
    layoutQyYszcView = null;
    layoutQyZhzxView.setOnClickListener(null);
    layoutQyZhzxView = null;
    // Every view captured in the constructor must be listed here; one that is left out keeps its
    // listener and so keeps the fragment reachable.
    layoutZhzxView.setOnClickListener(null);
    layoutZhzxView = null;
  }
}
