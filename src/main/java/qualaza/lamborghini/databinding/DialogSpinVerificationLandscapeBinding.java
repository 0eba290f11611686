/*
 * Binds the dialog_spin_verification_landscape layout to typed view references. It holds the same
 * views as DialogSpinVerificationBinding plus guideline6 and guideline7, and calls its root field
 * spinDialogRootLandscape. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up thirteen child views by id, throws on the first one missing, and otherwise
 * hands them with the root to the private constructor. As a result, every field of a returned
 * binding is non-null. getRoot and the public fields are the only ways callers reach the views.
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

public final class DialogSpinVerificationLandscapeBinding implements ViewBinding {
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
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LamborghiniNumberKeyboard keyboard;

  /**
   * Refers to the same object as rootView and getRoot(), since bind assigns the root here rather
   * than looking it up.
   */
  @NonNull
  public final ConstraintLayout spinDialogRootLandscape;

  @NonNull
  public final AnimatedProgressBar spinProgress;

  @NonNull
  public final ProgressBar spinValidationProgress;

  @NonNull
  public final LamboTextView txtForgottenSpin;

  /**
   * Private, so instances come only from bind, after every reference has been null-checked; fields
   * are assigned once and never change.
   */
  private DialogSpinVerificationLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RealtimeBlurView blurEffect, @NonNull ImageButton btnClose,
      @NonNull AppCompatTextView edtSpin, @NonNull LamboTextView edtSpinText,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6, @NonNull Guideline guideline7,
      @NonNull Guideline guideline8, @NonNull ImageView imageView2,
      @NonNull LamborghiniNumberKeyboard keyboard,
      @NonNull ConstraintLayout spinDialogRootLandscape, @NonNull AnimatedProgressBar spinProgress,
      @NonNull ProgressBar spinValidationProgress, @NonNull LamboTextView txtForgottenSpin) {
    this.rootView = rootView;
    this.blurEffect = blurEffect;
    this.btnClose = btnClose;
    this.edtSpin = edtSpin;
    this.edtSpinText = edtSpinText;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.imageView2 = imageView2;
    this.keyboard = keyboard;
    this.spinDialogRootLandscape = spinDialogRootLandscape;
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
  public static DialogSpinVerificationLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and gets no layout params from a container, so
    // the caller must add getRoot() to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpinVerificationLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create layout params for the root; attachToRoot stays false so
    // the returned view is the layout root, not the parent, before bind runs on it.
    View root = inflater.inflate(R.layout.dialog_spin_verification_landscape, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpinVerificationLandscapeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.blurEffect;
      // findChildViewById searches below the root, never the root itself, and returns null when
      // the id is absent.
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

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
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

      // findChildViewById would never match the root, so the root is used directly. Because this
      // cast runs before the spinProgress lookup and leaves id untouched, a root of another type
      // throws ClassCastException here, even if later views are also missing.
      ConstraintLayout spinDialogRootLandscape = (ConstraintLayout) rootView;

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

      // Reached only when all thirteen lookups found their view; the root is passed twice, as
      // rootView and as spinDialogRootLandscape.
      return new DialogSpinVerificationLandscapeBinding((ConstraintLayout) rootView, blurEffect,
          btnClose, edtSpin, edtSpinText, guideline5, guideline6, guideline7, guideline8,
          imageView2, keyboard, spinDialogRootLandscape, spinProgress, spinValidationProgress,
          txtForgottenSpin);
    }
    // id still holds the value set just before the break, so the message names the missing view,
    // for example qualaza.lamborghini:id/guideline7.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull return true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
