/*
 * Gathers the required children of an inflated layout with a ConstraintLayout root: a
 * LamboMaterialButton, a SixButton and a LamboToolbar. Each inflate method inflates without
 * attaching, attaches by hand when asked, then passes the root to bind, which resolves every child
 * by id before the holder is built. A missing child stops binding with an exception naming its id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.SixButton;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Binding for fragment_curfew (the views CurfewAlertFragment reads), in the form of the other
 * view bindings.
 */
public final class FragmentCurfewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnCurfewActivate;

  @NonNull
  public final SixButton sixButtonTimeSelector;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentCurfewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnCurfewActivate, @NonNull SixButton sixButtonTimeSelector,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnCurfewActivate = btnCurfewActivate;
    this.sixButtonTimeSelector = sixButtonTimeSelector;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurfewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurfewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root itself, which bind needs; parent only
    // shapes the layout params here.
    View root = inflater.inflate(R.layout.fragment_curfew, parent, false);
    // Setting the flag with a null parent fails at addView, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurfewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // Breaking out of this block skips construction and falls through to the exception; finding
    // all three returns early.
    missingId: {
      id = R.id.btnCurfewActivate;
      LamboMaterialButton btnCurfewActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnCurfewActivate == null) {
        break missingId;
      }

      id = R.id.sixButtonTimeSelector;
      SixButton sixButtonTimeSelector = ViewBindings.findChildViewById(rootView, id);
      if (sixButtonTimeSelector == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new FragmentCurfewBinding((ConstraintLayout) rootView, btnCurfewActivate,
          sixButtonTimeSelector, toolbar);
    }
    // For example, with no sixButtonTimeSelector in the layout the message ends in
    // id/sixButtonTimeSelector.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
