/*
 * Holds typed references to the views of the set-new-password step, filled once from an inflated
 * or existing view tree. Both inflate overloads funnel into bind. bind finds the fifteen required
 * children by id, takes the root itself as mainLayout, and throws with the resource name of the
 * first id missing. The object cannot change after construction and only exposes those references.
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
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentResetPasswordSetNewPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same ConstraintLayout is also exposed as mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final LamboMaterialButton btnSmallSave;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final ConstraintLayout clBtnsContainer;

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

  /**
   * The view under radioPassword must be a CheckBox or a subclass, or bind fails with
   * ClassCastException.
   */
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

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vSmallBottomLine;

  /**
   * Private; bind is the only caller, and it calls this only after every lookup has succeeded.
   */
  private FragmentResetPasswordSetNewPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnConfirm, @NonNull LamboMaterialButton btnSmallSave,
      @NonNull ProgressBar circularProgress, @NonNull ConstraintLayout clBtnsContainer,
      @NonNull FrameLayout divInputPassword, @NonNull EditText etInputPassword,
      @NonNull ImageView imgBottomBtn, @NonNull ConstraintLayout layoutPassword,
      @NonNull ConstraintLayout mainLayout, @NonNull CheckBox radioPassword,
      @NonNull ToolbarWithPageIndicator toolbar, @NonNull LamboTextView txtInputPassword,
      @NonNull LamboTextView txtSetPasswordDesc, @NonNull LamboTextView txtSetPasswordTitle,
      @NonNull View vBottomLine, @NonNull View vSmallBottomLine) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnSmallSave = btnSmallSave;
    this.circularProgress = circularProgress;
    this.clBtnsContainer = clBtnsContainer;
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
    this.vBottomLine = vBottomLine;
    this.vSmallBottomLine = vSmallBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static FragmentResetPasswordSetNewPasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordSetNewPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the call returns the
    // inflated root for bind instead of returning the parent.
    View root = inflater.inflate(R.layout.fragment_reset_password_set_new_password, parent, false);
    // parent must be non-null on this path; the root is added as its last child before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a ConstraintLayout holding all fifteen looked-up ids beneath it; a
   * wrong root type fails at the casts with ClassCastException.
   */
  @NonNull
  public static FragmentResetPasswordSetNewPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code, with id still
    // naming the view that was not found. Checks run in field order, so the earliest missing field
    // in this sequence is the one reported.
    missingId: {
      id = R.id.btnConfirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnSmallSave;
      LamboMaterialButton btnSmallSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSmallSave == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.clBtnsContainer;
      ConstraintLayout clBtnsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBtnsContainer == null) {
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

      // Taken from the root by cast, since findChildViewById only searches below the root.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.radioPassword;
      // A view under this id of a different type throws ClassCastException here, not the
      // missing-view exception.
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

      id = R.id.vBottomLine;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.vSmallBottomLine;
      View vSmallBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vSmallBottomLine == null) {
        break missingId;
      }

      // The root argument and mainLayout refer to the same view.
      return new FragmentResetPasswordSetNewPasswordBinding((ConstraintLayout) rootView, btnConfirm,
          btnSmallSave, circularProgress, clBtnsContainer, divInputPassword, etInputPassword,
          imgBottomBtn, layoutPassword, mainLayout, radioPassword, toolbar, txtInputPassword,
          txtSetPasswordDesc, txtSetPasswordTitle, vBottomLine, vSmallBottomLine);
    }
    // Resolves the numeric id to its full resource name for the message; an id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
