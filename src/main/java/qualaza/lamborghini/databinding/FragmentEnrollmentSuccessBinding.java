/*
 * Wraps the enrollment success layout in a typed holder for a dashboard button, a close image, a
 * background image, the title text and the layout root. inflate delegates to bind, which checks
 * the four looked-up children in order and throws on the first absent one. The root is not looked
 * up at all: it fills both rootView and mainlayout.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentEnrollmentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnGoToDashboard;

  @NonNull
  public final LamboImageView close;

  @NonNull
  public final LamboImageView enrollmentSuccessBackground;

  /**
   * Same object as rootView, taken from the root itself in bind rather than found by id, so it can
   * never be the view reported missing.
   */
  @NonNull
  public final ConstraintLayout mainlayout;

  @NonNull
  public final LamboTextView tvTitle;

  private FragmentEnrollmentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnGoToDashboard, @NonNull LamboImageView close,
      @NonNull LamboImageView enrollmentSuccessBackground, @NonNull ConstraintLayout mainlayout,
      @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnGoToDashboard = btnGoToDashboard;
    this.close = close;
    this.enrollmentSuccessBackground = enrollmentSuccessBackground;
    this.mainlayout = mainlayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrollmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnrollmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so bind always receives the inflated root; a true attachToParent then
    // adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_enrollment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnrollmentSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks here with id holding the failing id; reaching the return means all
    // four children were found.
    missingId: {
      id = R.id.btnGoToDashboard;
      LamboButton btnGoToDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToDashboard == null) {
        break missingId;
      }

      id = R.id.close;
      LamboImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.enrollment_success_background;
      LamboImageView enrollmentSuccessBackground = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentSuccessBackground == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a ConstraintLayout throws ClassCastException
      // here, before tvTitle is even checked.
      ConstraintLayout mainlayout = (ConstraintLayout) rootView;

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentEnrollmentSuccessBinding((ConstraintLayout) rootView, btnGoToDashboard,
          close, enrollmentSuccessBackground, mainlayout, tvTitle);
    }
    // Example: with btnGoToDashboard and close present but the background image absent, id is left
    // at R.id.enrollment_success_background and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
