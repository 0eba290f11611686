/*
 * Binds the accessory-choosing screen layout. It exposes its root and eleven children, including
 * the confirm button, the toolbar parts, the accessory list and the dividers, as final fields. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up all eleven
 * children by ID under that root, one after another. It returns a new instance only when all are
 * present and otherwise throws a NullPointerException naming the first ID in that order that was
 * absent. Instances come only from bind because the constructor is private.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentAccessoryChooseAccessoriesBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot. Unlike the eleven children, it is taken by casting the
   * view given to bind, not by an ID lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  /**
   * bind only finds this list; it attaches no adapter to it.
   */
  @NonNull
  public final RecyclerView rvAccessories;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView tvChooseAccessorySubtitle;

  @NonNull
  public final LamboTextView tvChooseAccessoryTitle;

  @NonNull
  public final View vAccessoriesListTopDivider;

  @NonNull
  public final View vToolbarBottomDivider;

  private FragmentAccessoryChooseAccessoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clToolbar,
      @NonNull LamboImageView ivToolbarIcon, @NonNull RecyclerView rvAccessories,
      @NonNull View separator, @NonNull LamboTextView tvChooseAccessorySubtitle,
      @NonNull LamboTextView tvChooseAccessoryTitle, @NonNull View vAccessoriesListTopDivider,
      @NonNull View vToolbarBottomDivider) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.clMain = clMain;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.rvAccessories = rvAccessories;
    this.separator = separator;
    this.tvChooseAccessorySubtitle = tvChooseAccessorySubtitle;
    this.tvChooseAccessoryTitle = tvChooseAccessoryTitle;
    this.vAccessoriesListTopDivider = vAccessoriesListTopDivider;
    this.vToolbarBottomDivider = vToolbarBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessoryChooseAccessoriesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no LayoutParams from its layout_ attributes
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessoryChooseAccessoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not the parent, which is what
    // bind must search. A non-null parent still supplies LayoutParams. When attachToParent is
    // true, parent has to be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_accessory_choose_accessories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessoryChooseAccessoriesBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // The eleven lookups search the root's descendants and never match the root itself. They run
    // in field order, so with clMain and separator both absent only clMain is reported.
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

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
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

      id = R.id.rvAccessories;
      RecyclerView rvAccessories = ViewBindings.findChildViewById(rootView, id);
      if (rvAccessories == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvChooseAccessorySubtitle;
      LamboTextView tvChooseAccessorySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseAccessorySubtitle == null) {
        break missingId;
      }

      id = R.id.tvChooseAccessoryTitle;
      LamboTextView tvChooseAccessoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseAccessoryTitle == null) {
        break missingId;
      }

      id = R.id.vAccessoriesListTopDivider;
      View vAccessoriesListTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vAccessoriesListTopDivider == null) {
        break missingId;
      }

      id = R.id.vToolbarBottomDivider;
      View vToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarBottomDivider == null) {
        break missingId;
      }

      // The root is cast only here, after all eleven lookups pass. A wrong root type therefore
      // surfaces as ClassCastException only if no child is missing; otherwise the
      // NullPointerException comes first.
      return new FragmentAccessoryChooseAccessoriesBinding((ConstraintLayout) rootView, bottomLayout,
          btnConfirm, clMain, clToolbar, ivToolbarIcon, rvAccessories, separator,
          tvChooseAccessorySubtitle, tvChooseAccessoryTitle, vAccessoriesListTopDivider,
          vToolbarBottomDivider);
    }
    // Reached only through a break, since the block returns otherwise. getResourceName gives the
    // failing ID in package:type/entry form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
