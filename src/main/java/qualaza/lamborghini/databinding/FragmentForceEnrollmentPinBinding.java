/*
 * Gives typed access to the fragment_force_enrollment_pin layout: a number keyboard, a PIN view, a
 * progress bar, a toolbar with page indicator and three text views. Inflating always ends in bind,
 * which looks up all seven required views in a fixed order and builds the binding only when each
 * is found, so no public field is null. A missing view makes bind throw with the resource name of
 * the first one not found.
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

public final class FragmentForceEnrollmentPinBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. It holds the root passed to bind.
   */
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
   * Private so that instances come only from bind, after every lookup has passed.
   */
  private FragmentForceEnrollmentPinBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentForceEnrollmentPinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceEnrollmentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching stays false so the inflater returns the
    // layout root for bind, and any attaching is done below.
    View root = inflater.inflate(R.layout.fragment_force_enrollment_pin, parent, false);
    // With attachToParent true the parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceEnrollmentPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.keyboard;
      // The generic lookup is cast to the declared type, so a view of a different class under this
      // id throws ClassCastException.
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

      // Reached only when all seven views exist. The cast throws if the root is not a
      // ConstraintLayout.
      return new FragmentForceEnrollmentPinBinding((ConstraintLayout) rootView, keyboard, pinView,
          progressBar, toolbarWithPageIndicator, tvForgotPin, tvSubtitle, tvTitle);
    }
    // If keyboard and pinView are found but progressBar is not, id holds R.id.progressBar and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
