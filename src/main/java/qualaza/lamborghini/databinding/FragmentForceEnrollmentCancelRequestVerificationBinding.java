/*
 * Gives typed access to the views of the fragment_force_enrollment_cancel_request_verification
 * layout: two LamboButton views, a toolbar container with an icon, a progress bar, a description,
 * a title and two plain views. Inflating always ends in bind, which checks all nine required views
 * and builds the binding only when each is found, so no public field is null. Otherwise bind
 * throws with the resource name of the first missing view in its lookup order.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentForceEnrollmentCancelRequestVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnNo;

  @NonNull
  public final LamboButton btnYes;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LamboTextView tvDescription;

  @NonNull
  public final LamboTextView tvTitle;

  @NonNull
  public final View vBottomButtonDiv;

  @NonNull
  public final View vBottomToolbarDiv;

  /**
   * Private so that instances come only from bind, once every view is found.
   */
  private FragmentForceEnrollmentCancelRequestVerificationBinding(
      @NonNull ConstraintLayout rootView, @NonNull LamboButton btnNo, @NonNull LamboButton btnYes,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
      @NonNull ProgressBar progressBar, @NonNull LamboTextView tvDescription,
      @NonNull LamboTextView tvTitle, @NonNull View vBottomButtonDiv,
      @NonNull View vBottomToolbarDiv) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.progressBar = progressBar;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.vBottomButtonDiv = vBottomButtonDiv;
    this.vBottomToolbarDiv = vBottomToolbarDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceEnrollmentCancelRequestVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent layout params and the caller must
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceEnrollmentCancelRequestVerificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attaching stays false so the layout root itself is
    // returned for bind, and attaching, if asked for, follows below.
    View root = inflater.inflate(R.layout.fragment_force_enrollment_cancel_request_verification, parent, false);
    // A true attachToParent needs a non-null parent, because the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceEnrollmentCancelRequestVerificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnNo;
      // The generic result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException instead of breaking out.
      LamboButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      LamboButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      LamboTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottomButtonDiv;
      View vBottomButtonDiv = ViewBindings.findChildViewById(rootView, id);
      if (vBottomButtonDiv == null) {
        break missingId;
      }

      id = R.id.vBottomToolbarDiv;
      View vBottomToolbarDiv = ViewBindings.findChildViewById(rootView, id);
      if (vBottomToolbarDiv == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws if the root is not a
      // ConstraintLayout.
      return new FragmentForceEnrollmentCancelRequestVerificationBinding((ConstraintLayout) rootView,
          btnNo, btnYes, clToolbar, ivToolbarIcon, progressBar, tvDescription, tvTitle,
          vBottomButtonDiv, vBottomToolbarDiv);
    }
    // id holds the lookup that broke out. If all views but vBottomToolbarDiv are found, the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
