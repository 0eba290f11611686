/*
 * Binds the dialog_spin_verification layout to typed view references. The inflate overloads build
 * the view tree and hand its root to bind, which looks up eleven child views by id. The root
 * itself fills both the private rootView and the public spinDialogRoot. An instance is only built
 * when every lookup succeeds, so all fields are non-null. The public fields give callers the blur
 * view, close button, keyboard, guidelines, image, texts and both progress bars, and getRoot gives
 * the top of the tree.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.spin.AnimatedProgressBar;
import qualaza.lamborghini.dashboard.ui.spin.LamborghiniNumberKeyboard;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.mmin18.RealtimeBlurView;

public final class DialogSpinVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RealtimeBlurView blurEffect;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final AppCompatTextView edtSpin;

  @NonNull
  public final LamboTextView edtSpinText;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LamborghiniNumberKeyboard keyboard;

  /**
   * Always the same object as rootView and getRoot(), because bind assigns the root itself here
   * instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout spinDialogRoot;

  @NonNull
  public final AnimatedProgressBar spinProgress;

  @NonNull
  public final ProgressBar spinValidationProgress;

  @NonNull
  public final LamboTextView txtForgottenSpin;

  private DialogSpinVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RealtimeBlurView blurEffect, @NonNull ImageButton btnClose,
      @NonNull AppCompatTextView edtSpin, @NonNull LamboTextView edtSpinText,
      @NonNull Guideline guideline5, @NonNull Guideline guideline8, @NonNull ImageView imageView2,
      @NonNull LamborghiniNumberKeyboard keyboard, @NonNull ConstraintLayout spinDialogRoot,
      @NonNull AnimatedProgressBar spinProgress, @NonNull ProgressBar spinValidationProgress,
      @NonNull LamboTextView txtForgottenSpin) {
    this.rootView = rootView;
    this.blurEffect = blurEffect;
    this.btnClose = btnClose;
    this.edtSpin = edtSpin;
    this.edtSpinText = edtSpinText;
    this.guideline5 = guideline5;
    this.guideline8 = guideline8;
    this.imageView2 = imageView2;
    this.keyboard = keyboard;
    this.spinDialogRoot = spinDialogRoot;
    this.spinProgress = spinProgress;
    this.spinValidationProgress = spinValidationProgress;
    this.txtForgottenSpin = txtForgottenSpin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpinVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither given container layout params nor attached; the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpinVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent while still returning the layout root that bind expects rather than the parent.
    View root = inflater.inflate(R.layout.dialog_spin_verification, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpinVerificationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.blurEffect;
      // findChildViewById looks only among the root's descendants and returns null when no view
      // has the id.
      RealtimeBlurView blurEffect = ViewBindings.findChildViewById(rootView, id);
      if (blurEffect == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.edtSpin;
      AppCompatTextView edtSpin = ViewBindings.findChildViewById(rootView, id);
      if (edtSpin == null) {
        break missingId;
      }

      id = R.id.edtSpinText;
      LamboTextView edtSpinText = ViewBindings.findChildViewById(rootView, id);
      if (edtSpinText == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.keyboard;
      LamborghiniNumberKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById never matches the root itself. This
      // cast sits between lookups and leaves id unchanged, so a root that is not a
      // ConstraintLayout throws ClassCastException here, before spinProgress and the later views
      // are checked.
      ConstraintLayout spinDialogRoot = (ConstraintLayout) rootView;

      id = R.id.spinProgress;
      AnimatedProgressBar spinProgress = ViewBindings.findChildViewById(rootView, id);
      if (spinProgress == null) {
        break missingId;
      }

      id = R.id.spinValidationProgress;
      ProgressBar spinValidationProgress = ViewBindings.findChildViewById(rootView, id);
      if (spinValidationProgress == null) {
        break missingId;
      }

      id = R.id.txtForgottenSpin;
      LamboTextView txtForgottenSpin = ViewBindings.findChildViewById(rootView, id);
      if (txtForgottenSpin == null) {
        break missingId;
      }

      // Reached only once all eleven lookups succeeded; the root appears twice, as rootView and as
      // spinDialogRoot.
      return new DialogSpinVerificationBinding((ConstraintLayout) rootView, blurEffect, btnClose,
          edtSpin, edtSpinText, guideline5, guideline8, imageView2, keyboard, spinDialogRoot,
          spinProgress, spinValidationProgress, txtForgottenSpin);
    }
    // id holds the last value assigned before the break, so getResourceName names the missing
    // view, for example qualaza.lamborghini:id/txtForgottenSpin.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets bind keep its @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
