/*
 * Binds the select_services_fragment layout to fourteen typed child views plus the
 * ConstraintLayout root: a toolbar, a title and subtitle, a TabLayout above a ViewPager2, and a
 * bottom area with counters, text links and a confirm button. Both inflate overloads end in bind.
 * bind checks every child by id before it constructs the holder, so a caller can read any field
 * without a null check. Any change to a view's id or class in the layout must match the type
 * declared here, or bind fails when it runs.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class SelectServicesFragmentBinding implements ViewBinding {
  /**
   * The outer root passed to bind. It is a different view from the three nested ConstraintLayout
   * fields below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final View divView;

  @NonNull
  public final ConstraintLayout layoutSelectedServices;

  @NonNull
  public final ConstraintLayout llBtnBottom;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtDeselect;

  @NonNull
  public final LamboTextView txtReadMoreBody;

  /**
   * txtServicesNumber and txtServicesSelected are declared as plain TextView, unlike the
   * LamboTextView fields, so any TextView subclass in the layout satisfies them.
   */
  @NonNull
  public final TextView txtServicesNumber;

  @NonNull
  public final TextView txtServicesSelected;

  @NonNull
  public final ViewPager2 vpServices;

  /**
   * Called only from bind, after all fourteen lookups have returned non-null views.
   */
  private SelectServicesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull View divView, @NonNull ConstraintLayout layoutSelectedServices,
      @NonNull ConstraintLayout llBtnBottom, @NonNull LamboTextView subtitle,
      @NonNull TabLayout tabLayout, @NonNull LamboTextView title, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView txtDeselect, @NonNull LamboTextView txtReadMoreBody,
      @NonNull TextView txtServicesNumber, @NonNull TextView txtServicesSelected,
      @NonNull ViewPager2 vpServices) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.divView = divView;
    this.layoutSelectedServices = layoutSelectedServices;
    this.llBtnBottom = llBtnBottom;
    this.subtitle = subtitle;
    this.tabLayout = tabLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.txtDeselect = txtDeselect;
    this.txtReadMoreBody = txtReadMoreBody;
    this.txtServicesNumber = txtServicesNumber;
    this.txtServicesSelected = txtServicesSelected;
    this.vpServices = vpServices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectServicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. The root is added to parent only when attachToParent is
   * true, and in that case parent must not be null.
   */
  @NonNull
  public static SelectServicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_services_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectServicesFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break from any of the fourteen checks leaves the
    // failing id available to the error path after the block.
    missingId: {
      // The check order fixes which id is reported. If bottom_layout and vp_services are both
      // absent, the message names bottom_layout, because the search stops at the first miss.
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.divView;
      View divView = ViewBindings.findChildViewById(rootView, id);
      if (divView == null) {
        break missingId;
      }

      id = R.id.layout_selected_services;
      ConstraintLayout layoutSelectedServices = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedServices == null) {
        break missingId;
      }

      id = R.id.ll_btn_bottom;
      ConstraintLayout llBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBtnBottom == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtDeselect;
      LamboTextView txtDeselect = ViewBindings.findChildViewById(rootView, id);
      if (txtDeselect == null) {
        break missingId;
      }

      id = R.id.txtReadMoreBody;
      LamboTextView txtReadMoreBody = ViewBindings.findChildViewById(rootView, id);
      if (txtReadMoreBody == null) {
        break missingId;
      }

      id = R.id.txtServicesNumber;
      TextView txtServicesNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtServicesNumber == null) {
        break missingId;
      }

      id = R.id.txtServicesSelected;
      TextView txtServicesSelected = ViewBindings.findChildViewById(rootView, id);
      if (txtServicesSelected == null) {
        break missingId;
      }

      id = R.id.vp_services;
      ViewPager2 vpServices = ViewBindings.findChildViewById(rootView, id);
      if (vpServices == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new SelectServicesFragmentBinding((ConstraintLayout) rootView, bottomLayout, btnConfirm,
          divView, layoutSelectedServices, llBtnBottom, subtitle, tabLayout, title, toolbar,
          txtDeselect, txtReadMoreBody, txtServicesNumber, txtServicesSelected, vpServices);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the
    // NullPointerException says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
