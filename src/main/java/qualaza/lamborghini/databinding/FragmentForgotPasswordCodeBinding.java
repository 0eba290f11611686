/*
 * Binds the children of an inflated layout: a confirm button, a progress bar, six EditTexts et1 to
 * et6, a ToolbarWithPageIndicator and a title text. The inflate methods hand the layout root to
 * bind, which checks ten children in a fixed order and builds the holder only if all exist. The
 * root itself fills two fields, rootView and mainLayout, so both always point to the same object.
 * A missing child ends binding with a NullPointerException naming it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * Holds the views of the fragment_forgot_password_code layout, as ForgotPasswordCodeFragment reads them.
 */
public final class FragmentForgotPasswordCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final ProgressBar circularProgress;

  /**
   * et1 to et6 are separate required views; each has its own lookup, and a layout lacking any one
   * of them cannot be bound.
   */
  @NonNull
  public final EditText et1;

  @NonNull
  public final EditText et2;

  @NonNull
  public final EditText et3;

  @NonNull
  public final EditText et4;

  @NonNull
  public final EditText et5;

  @NonNull
  public final EditText et6;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtInsertCodeTitle;

  /**
   * Private; bind is the only caller and passes already-checked, non-null views.
   */
  private FragmentForgotPasswordCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout,
      @NonNull LamboMaterialButton btnConfirm,
      @NonNull ProgressBar circularProgress,
      @NonNull EditText et1,
      @NonNull EditText et2,
      @NonNull EditText et3,
      @NonNull EditText et4,
      @NonNull EditText et5,
      @NonNull EditText et6,
      @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtInsertCodeTitle) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.btnConfirm = btnConfirm;
    this.circularProgress = circularProgress;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.et5 = et5;
    this.et6 = et6;
    this.toolbar = toolbar;
    this.txtInsertCodeTitle = txtInsertCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result is unattached and lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes the inflater return the layout root rather than parent; the flag is
    // honoured by hand below.
    View root = inflater.inflate(R.layout.fragment_forgot_password_code, parent, false);
    // True with a null parent fails at addView, so a parent is then required.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Any break skips the constructor and reaches the exception; if several views are missing, the
    // earliest lookup decides, e.g. with et3 and toolbar both absent the message names et3.
    missingId: {
      // id is reassigned before every lookup so that it always names the one that just failed.
      id = R.id.btnConfirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.et1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      EditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et3;
      EditText et3 = ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et4;
      EditText et4 = ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      id = R.id.et5;
      EditText et5 = ViewBindings.findChildViewById(rootView, id);
      if (et5 == null) {
        break missingId;
      }

      id = R.id.et6;
      EditText et6 = ViewBindings.findChildViewById(rootView, id);
      if (et6 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtInsertCodeTitle;
      LamboTextView txtInsertCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInsertCodeTitle == null) {
        break missingId;
      }

      // The root is cast twice for rootView and mainLayout; a non-ConstraintLayout root throws
      // ClassCastException.
      return new FragmentForgotPasswordCodeBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, btnConfirm, circularProgress, et1, et2, et3, et4, et5, et6, toolbar, txtInsertCodeTitle);
    }
    // Gives a name of the form "package:id/entry", e.g. ending in id/txtInsertCodeTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
