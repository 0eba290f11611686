/*
 * Binds the base_spin_fragment layout to typed view references. Either inflate overload builds the
 * view tree and passes its root to bind. bind looks up twelve child views by id and passes them,
 * with the root cast to ConstraintLayout, to the private constructor. A binding is only returned
 * when every lookup succeeds, so every public field is non-null on any instance. Callers reach the
 * top of the tree through getRoot and each child view through its public field.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import qualaza.lamborghini.widgets.DotsIndicator;
import qualaza.lamborghini.widgets.LamboTextView;

public final class BaseSpinFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsIndicator dotslayout;

  @NonNull
  public final AppCompatTextView edtSpin;

  @NonNull
  public final LamboTextView edtSpinText;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final LamborghiniNumberKeyboard keyboard;

  @NonNull
  public final ProgressBar pgbSpinChange;

  @NonNull
  public final AnimatedProgressBar spinProgress;

  @NonNull
  public final LamboTextView txtBottom;

  private BaseSpinFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsIndicator dotslayout, @NonNull AppCompatTextView edtSpin,
      @NonNull LamboTextView edtSpinText, @NonNull Guideline guideline18,
      @NonNull Guideline guideline8, @NonNull Guideline guideline9, @NonNull ImageView imageView2,
      @NonNull ImageView imvClose, @NonNull LamborghiniNumberKeyboard keyboard,
      @NonNull ProgressBar pgbSpinChange, @NonNull AnimatedProgressBar spinProgress,
      @NonNull LamboTextView txtBottom) {
    this.rootView = rootView;
    this.dotslayout = dotslayout;
    this.edtSpin = edtSpin;
    this.edtSpinText = edtSpinText;
    this.guideline18 = guideline18;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.imageView2 = imageView2;
    this.imvClose = imvClose;
    this.keyboard = keyboard;
    this.pgbSpinChange = pgbSpinChange;
    this.spinProgress = spinProgress;
    this.txtBottom = txtBottom;
  }

  /**
   * Returns the same reference bind received, only cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseSpinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached, so
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSpinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so inflate returns the layout's own root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.base_spin_fragment, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout or the cast in the return statement throws
   * ClassCastException. Lookups run in the order of the fields, so when several views are missing
   * only the first is reported; for example, with edtSpin and keyboard both absent, the message
   * names edtSpin.
   */
  @NonNull
  public static BaseSpinFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.dotslayout;
      // findChildViewById searches the descendants of a ViewGroup root but never the root itself,
      // and returns null when nothing has the id.
      DotsIndicator dotslayout = ViewBindings.findChildViewById(rootView, id);
      if (dotslayout == null) {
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

      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imvClose;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.keyboard;
      LamborghiniNumberKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.pgbSpinChange;
      ProgressBar pgbSpinChange = ViewBindings.findChildViewById(rootView, id);
      if (pgbSpinChange == null) {
        break missingId;
      }

      id = R.id.spinProgress;
      AnimatedProgressBar spinProgress = ViewBindings.findChildViewById(rootView, id);
      if (spinProgress == null) {
        break missingId;
      }

      id = R.id.txtBottom;
      LamboTextView txtBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtBottom == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have found a view, so the constructor never receives
      // null.
      return new BaseSpinFragmentBinding((ConstraintLayout) rootView, dotslayout, edtSpin,
          edtSpinText, guideline18, guideline8, guideline9, imageView2, imvClose, keyboard,
          pgbSpinChange, spinProgress, txtBottom);
    }
    // id still holds the value assigned just before the break, which is the missing view's id;
    // getResourceName gives a package:type/entry name such as qualaza.lamborghini:id/txtBottom for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
