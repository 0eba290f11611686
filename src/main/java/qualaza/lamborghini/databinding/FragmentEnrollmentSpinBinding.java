/*
 * Wraps the enrollment spin layout in a typed holder for its keypad, PIN field, progress bar,
 * toolbar with page indicator and three text views. Both inflate overloads end in bind, which
 * resolves each child by id in a fixed order and stops at the first absent one. An instance exists
 * only when every view was found; otherwise bind throws with the name of the missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.spin.LamborghiniNumberKeyboard;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.SPinView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentEnrollmentSpinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamborghiniNumberKeyboard keyboard;

  @NonNull
  public final SPinView pinView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarWithPageIndicator toolbarWithPageIndicator;

  @NonNull
  public final LamboTextView tvForgotPin;

  @NonNull
  public final LamboTextView tvSubtitle;

  @NonNull
  public final LamboTextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentEnrollmentSpinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamborghiniNumberKeyboard keyboard, @NonNull SPinView pinView,
      @NonNull ProgressBar progressBar, @NonNull ToolbarWithPageIndicator toolbarWithPageIndicator,
      @NonNull LamboTextView tvForgotPin, @NonNull LamboTextView tvSubtitle,
      @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.keyboard = keyboard;
    this.pinView = pinView;
    this.progressBar = progressBar;
    this.toolbarWithPageIndicator = toolbarWithPageIndicator;
    this.tvForgotPin = tvForgotPin;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrollmentSpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnrollmentSpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced off lets the inflater derive layout params from it without
    // adding the view; attaching is done below instead. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_enrollment_spin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnrollmentSpinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block used as an early exit: a failed lookup breaks out with id still holding the
    // failing id, which skips construction.
    missingId: {
      id = R.id.keyboard;
      // The found view is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of yielding null.
      LamborghiniNumberKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.pinView;
      SPinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbarWithPageIndicator;
      ToolbarWithPageIndicator toolbarWithPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithPageIndicator == null) {
        break missingId;
      }

      id = R.id.tvForgotPin;
      LamboTextView tvForgotPin = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPin == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      LamboTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, else ClassCastException.
      return new FragmentEnrollmentSpinBinding((ConstraintLayout) rootView, keyboard, pinView,
          progressBar, toolbarWithPageIndicator, tvForgotPin, tvSubtitle, tvTitle);
    }
    // Example: keyboard found but pinView absent leaves id at R.id.pinView, so the message names
    // pinView; a missing tvTitle further down is not reported until pinView exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
