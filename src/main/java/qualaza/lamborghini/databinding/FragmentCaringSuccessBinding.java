/*
 * Wraps the success layout in one object holding typed, non-null references to seven child views
 * and the root ConstraintLayout. Both inflate overloads inflate the layout resource and pass the
 * result to bind. bind looks up each required ID under the root, then either builds the object
 * through the private constructor or throws with the resource name of the first missing ID.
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

/**
 * Each public field is final and non-null once bind returns. A new view needs a field, a
 * parameter, a lookup and a constructor argument, all in the same order.
 */
public final class FragmentCaringSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final LamboTextView tvSuccessSubtitle;

  @NonNull
  public final LamboTextView tvSuccessTitle;

  @NonNull
  public final View vToolbarBottomDivider;

  /**
   * Private, so only bind creates instances, and only after every argument has passed its null
   * check. The argument order must match bind's constructor call.
   */
  private FragmentCaringSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
      @NonNull LamboTextView tvSuccessSubtitle, @NonNull LamboTextView tvSuccessTitle,
      @NonNull View vToolbarBottomDivider) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.tvSuccessSubtitle = tvSuccessSubtitle;
    this.tvSuccessTitle = tvSuccessTitle;
    this.vToolbarBottomDivider = vToolbarBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaringSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaringSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root. With true, LayoutInflater would
    // return the parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_caring_success, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaringSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The fixed order decides what is reported: with both btnConfirm and tvSuccessTitle missing,
      // the message names btnConfirm. A view with the right ID but the wrong class throws
      // ClassCastException at its assignment instead.
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      id = R.id.tvSuccessSubtitle;
      LamboTextView tvSuccessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSuccessTitle;
      LamboTextView tvSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      id = R.id.vToolbarBottomDivider;
      View vToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarBottomDivider == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A root that is not a ConstraintLayout fails
      // at this cast.
      return new FragmentCaringSuccessBinding((ConstraintLayout) rootView, bottomLayout, btnConfirm,
          clToolbar, ivToolbarIcon, tvSuccessSubtitle, tvSuccessTitle, vToolbarBottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If tvSuccessTitle were missing, the message would read "Missing required view with ID:
    // <package>:id/tvSuccessTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
