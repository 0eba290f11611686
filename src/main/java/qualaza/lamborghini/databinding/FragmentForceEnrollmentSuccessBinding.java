/*
 * Binds the fragment_force_enrollment_success layout's views to typed, non-null fields. Either
 * inflate overload creates the tree and passes its root to bind. bind looks up each required id in
 * order and either constructs the instance or throws with the name of the first missing id. The
 * instance keeps only these final references, and getRoot returns the root ConstraintLayout.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentForceEnrollmentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnGotIt;

  @NonNull
  public final ConstraintLayout clBgContainer;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivBg;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  /**
   * Only located by bind; this class itself starts or stops nothing on the shimmer container.
   */
  @NonNull
  public final ShimmerFrameLayout shBg;

  @NonNull
  public final LamboTextView tvTitle;

  private FragmentForceEnrollmentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnGotIt, @NonNull ConstraintLayout clBgContainer,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivBg,
      @NonNull LamboImageView ivToolbarIcon, @NonNull ShimmerFrameLayout shBg,
      @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.clBgContainer = clBgContainer;
    this.clToolbar = clToolbar;
    this.ivBg = ivBg;
    this.ivToolbarIcon = ivToolbarIcon;
    this.shBg = shBg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, leaving the caller to add getRoot to a hierarchy.
   */
  @NonNull
  public static FragmentForceEnrollmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static FragmentForceEnrollmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself, which bind
    // requires.
    View root = inflater.inflate(R.layout.fragment_force_enrollment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceEnrollmentSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The break exits with id set to the lookup that just failed, and a full pass returns before
    // reaching the code after the block.
    missingId: {
      // Order matters for reporting: if both ivBg and tvTitle are absent, the exception names
      // ivBg, because it is checked first.
      id = R.id.btnGotIt;
      LamboMaterialButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.clBgContainer;
      ConstraintLayout clBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBgContainer == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivBg;
      LamboImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.shBg;
      ShimmerFrameLayout shBg = ViewBindings.findChildViewById(rootView, id);
      if (shBg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all lookups succeed. The root cast throws ClassCastException unless the
      // layout's root is a ConstraintLayout.
      return new FragmentForceEnrollmentSuccessBinding((ConstraintLayout) rootView, btnGotIt,
          clBgContainer, clToolbar, ivBg, ivToolbarIcon, shBg, tvTitle);
    }
    // Reached only via a break, so id is the missing resource, and its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
