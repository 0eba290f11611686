/*
 * Wraps the inflated fragment_caring_agreement layout, whose root is a ConstraintLayout, in an
 * object that holds typed references to seven named child views. Either inflate overload builds
 * the tree and passes it to bind. bind looks up each id once, in order, and constructs the object
 * only when all of them are present; otherwise it throws, naming the first view that is missing.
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

public final class FragmentCaringAgreementBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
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
  public final LamboTextView tvAgreementSubtitle;

  @NonNull
  public final LamboTextView tvAgreementTitle;

  @NonNull
  public final View vToolbarBottomDivider;

  /**
   * Only bind calls this, after every lookup has succeeded. The ConstraintLayout and LamboTextView
   * parameters are interchangeable by type, so their order must match the call in bind or views
   * would be bound to the wrong fields without any error.
   */
  private FragmentCaringAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
      @NonNull LamboTextView tvAgreementSubtitle, @NonNull LamboTextView tvAgreementTitle,
      @NonNull View vToolbarBottomDivider) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.tvAgreementSubtitle = tvAgreementSubtitle;
    this.tvAgreementTitle = tvAgreementTitle;
    this.vToolbarBottomDivider = vToolbarBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaringAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the root detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaringAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_caring_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaringAgreementBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Each lookup first stores its id, so a break leaves id on the failing view. For example,
      // with btnConfirm absent, id is R.id.btnConfirm and only bottomLayout had been found.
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

      id = R.id.tvAgreementSubtitle;
      LamboTextView tvAgreementSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementSubtitle == null) {
        break missingId;
      }

      id = R.id.tvAgreementTitle;
      LamboTextView tvAgreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementTitle == null) {
        break missingId;
      }

      id = R.id.vToolbarBottomDivider;
      View vToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarBottomDivider == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentCaringAgreementBinding((ConstraintLayout) rootView, bottomLayout,
          btnConfirm, clToolbar, ivToolbarIcon, tvAgreementSubtitle, tvAgreementTitle,
          vToolbarBottomDivider);
    }
    // The failed id's full resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
