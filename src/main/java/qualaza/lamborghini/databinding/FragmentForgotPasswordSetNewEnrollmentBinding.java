/*
 * Binds the views of the enrollment set-new-password layout to typed final fields. The inflate
 * overloads create the view tree from the layout resource and pass its root to bind. bind resolves
 * every required child by id, in a fixed order, and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. Because every field is filled before
 * the private constructor runs, no field of a returned binding is null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentForgotPasswordSetNewEnrollmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnConfirm;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final FrameLayout divInputPassword;

  @NonNull
  public final EditText etInputPassword;

  @NonNull
  public final ImageView imgBottomBtn;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final CheckBox radioPassword;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtInputPassword;

  @NonNull
  public final LamboTextView txtSetPasswordDesc;

  @NonNull
  public final LamboTextView txtSetPasswordTitle;

  /**
   * Only reached from bind after all lookups succeeded, so each argument is non-null.
   */
  private FragmentForgotPasswordSetNewEnrollmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnConfirm, @NonNull ProgressBar circularProgress,
      @NonNull FrameLayout divInputPassword, @NonNull EditText etInputPassword,
      @NonNull ImageView imgBottomBtn, @NonNull ConstraintLayout layoutPassword,
      @NonNull ConstraintLayout mainLayout, @NonNull CheckBox radioPassword,
      @NonNull ToolbarWithPageIndicator toolbar, @NonNull LamboTextView txtInputPassword,
      @NonNull LamboTextView txtSetPasswordDesc, @NonNull LamboTextView txtSetPasswordTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.circularProgress = circularProgress;
    this.divInputPassword = divInputPassword;
    this.etInputPassword = etInputPassword;
    this.imgBottomBtn = imgBottomBtn;
    this.layoutPassword = layoutPassword;
    this.mainLayout = mainLayout;
    this.radioPassword = radioPassword;
    this.toolbar = toolbar;
    this.txtInputPassword = txtInputPassword;
    this.txtSetPasswordDesc = txtSetPasswordDesc;
    this.txtSetPasswordTitle = txtSetPasswordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordSetNewEnrollmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordSetNewEnrollmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's root. Attachment, when
    // requested, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_forgot_password_set_new_enrollment, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordSetNewEnrollmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed lookup it still holds the id that returned
    // null.
    int id;
    // Breaking from this block on the first null lookup skips the constructor and goes to the
    // error path. Views checked later in the sequence are never looked up in that case.
    missingId: {
      id = R.id.btnConfirm;
      LamboButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.divInputPassword;
      FrameLayout divInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (divInputPassword == null) {
        break missingId;
      }

      id = R.id.etInputPassword;
      EditText etInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (etInputPassword == null) {
        break missingId;
      }

      id = R.id.imgBottomBtn;
      ImageView imgBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomBtn == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      // The root serves as mainLayout through a cast and not a lookup. A root of another type
      // throws a ClassCastException here, after the earlier views were already found.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.radioPassword;
      CheckBox radioPassword = ViewBindings.findChildViewById(rootView, id);
      if (radioPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtInputPassword;
      LamboTextView txtInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtInputPassword == null) {
        break missingId;
      }

      id = R.id.txtSetPasswordDesc;
      LamboTextView txtSetPasswordDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtSetPasswordDesc == null) {
        break missingId;
      }

      id = R.id.txtSetPasswordTitle;
      LamboTextView txtSetPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSetPasswordTitle == null) {
        break missingId;
      }

      return new FragmentForgotPasswordSetNewEnrollmentBinding((ConstraintLayout) rootView, btnConfirm,
          circularProgress, divInputPassword, etInputPassword, imgBottomBtn, layoutPassword,
          mainLayout, radioPassword, toolbar, txtInputPassword, txtSetPasswordDesc,
          txtSetPasswordTitle);
    }
    // Converts the failing id to its resource name for the exception text. For example, a missing
    // toolbar gives a message ending in the resource name for R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
