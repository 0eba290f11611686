/*
 * Gives typed access to the fragment_force_enrollment_error layout's button, toolbar container,
 * toolbar icon and title. Inflating ends in bind, which builds the binding only when all four
 * views are found and otherwise throws, naming the first missing one.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentForceEnrollmentErrorBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. It is the root given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnGotIt;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final LamboTextView tvTitle;

  private FragmentForceEnrollmentErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnGotIt, @NonNull ConstraintLayout clToolbar,
      @NonNull LamboImageView ivToolbarIcon, @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceEnrollmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceEnrollmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching stays false so the layout root is returned
    // for bind.
    View root = inflater.inflate(R.layout.fragment_force_enrollment_error, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceEnrollmentErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one is
      // reported.
      id = R.id.btnGotIt;
      LamboMaterialButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four views exist. The cast throws if the root is not a
      // ConstraintLayout.
      return new FragmentForceEnrollmentErrorBinding((ConstraintLayout) rootView, btnGotIt,
          clToolbar, ivToolbarIcon, tvTitle);
    }
    // For example, if only tvTitle is absent, id still holds R.id.tvTitle after the last break and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
