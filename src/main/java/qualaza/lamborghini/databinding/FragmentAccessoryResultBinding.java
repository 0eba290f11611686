/*
 * Binds the root and seven child views of the fragment_accessory_result layout to final fields.
 * The inflate overloads build the layout and call bind, which finds each child by id in order and
 * throws a NullPointerException naming the first one that is missing. A returned instance
 * therefore always has every field set.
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

public final class FragmentAccessoryResultBinding implements ViewBinding {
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
  public final LamboTextView tvResultAccessorySubtitle;

  @NonNull
  public final LamboTextView tvResultAccessoryTitle;

  @NonNull
  public final View vToolbarBottomDivider;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private FragmentAccessoryResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
      @NonNull LamboTextView tvResultAccessorySubtitle,
      @NonNull LamboTextView tvResultAccessoryTitle, @NonNull View vToolbarBottomDivider) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.tvResultAccessorySubtitle = tvResultAccessorySubtitle;
    this.tvResultAccessoryTitle = tvResultAccessoryTitle;
    this.vToolbarBottomDivider = vToolbarBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, leaving the root unattached and without layout
   * params from a container.
   */
  @NonNull
  public static FragmentAccessoryResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessoryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root, which bind needs, while parent still shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_accessory_result, parent, false);
    // Calls addView on parent, so parent must be non-null whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessoryResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    // id is assigned before every lookup, so when a lookup fails and breaks out, id names that
    // view; if btnConfirm is missing, for example, id is R.id.btnConfirm.
    missingId: {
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

      id = R.id.tvResultAccessorySubtitle;
      LamboTextView tvResultAccessorySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultAccessorySubtitle == null) {
        break missingId;
      }

      id = R.id.tvResultAccessoryTitle;
      LamboTextView tvResultAccessoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultAccessoryTitle == null) {
        break missingId;
      }

      id = R.id.vToolbarBottomDivider;
      View vToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarBottomDivider == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentAccessoryResultBinding((ConstraintLayout) rootView, bottomLayout,
          btnConfirm, clToolbar, ivToolbarIcon, tvResultAccessorySubtitle, tvResultAccessoryTitle,
          vToolbarBottomDivider);
    }
    // The numeric id is resolved to a package:id/entry name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
