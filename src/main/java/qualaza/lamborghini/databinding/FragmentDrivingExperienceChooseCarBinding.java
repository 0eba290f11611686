/*
 * Gives code typed access to the twelve child views of the fragment_driving_experience_choose_car
 * layout and its ConstraintLayout root. inflate inflates the layout detached, optionally adds it
 * to a parent, and delegates to bind. bind looks up every required id in field order, throwing on
 * the first absent one, and otherwise builds the instance through the private constructor; getRoot
 * then returns the root view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Fields are final and only bind can construct an instance, so the stored references never change
 * after binding.
 */
public final class FragmentDrivingExperienceChooseCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarLeftIcon;

  @NonNull
  public final NestedScrollView nestedScrollViewMain;

  /**
   * Stored as a plain ProgressBar; the binding does not change its visibility or progress.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the reference is kept; the binding sets no adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView rvChooseCar;

  @NonNull
  public final LamboTextView tvChooseCarSubtitle;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  /**
   * vDivider and vTopToolbarDivider are declared as plain View, so any view class carrying those
   * ids passes bind.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vTopToolbarDivider;

  /**
   * Four parameters are ConstraintLayout or View pairs of the same type, so their order must match
   * the call in bind; a swap compiles but binds the wrong views.
   */
  private FragmentDrivingExperienceChooseCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnConfirm, @NonNull ConstraintLayout clButtonContainer,
      @NonNull ConstraintLayout clMainContainer, @NonNull ConstraintLayout clToolbar,
      @NonNull LamboImageView ivToolbarLeftIcon, @NonNull NestedScrollView nestedScrollViewMain,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvChooseCar,
      @NonNull LamboTextView tvChooseCarSubtitle, @NonNull LamboTextView tvToolbarTitle,
      @NonNull View vDivider, @NonNull View vTopToolbarDivider) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clButtonContainer = clButtonContainer;
    this.clMainContainer = clMainContainer;
    this.clToolbar = clToolbar;
    this.ivToolbarLeftIcon = ivToolbarLeftIcon;
    this.nestedScrollViewMain = nestedScrollViewMain;
    this.progressBar = progressBar;
    this.rvChooseCar = rvChooseCar;
    this.tvChooseCarSubtitle = tvChooseCarSubtitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vDivider = vDivider;
    this.vTopToolbarDivider = vTopToolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingExperienceChooseCarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and false produce a detached root whose XML layout parameters are left
    // unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingExperienceChooseCarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent, which only provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_driving_experience_choose_car, parent, false);
    // Attaching is a separate addView call; requesting it with a null parent ends in a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrivingExperienceChooseCarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing id. For
    // example, if progressBar and vDivider are both absent, progressBar is reported.
    missingId: {
      id = R.id.btnConfirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clButtonContainer;
      ConstraintLayout clButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clButtonContainer == null) {
        break missingId;
      }

      id = R.id.clMainContainer;
      ConstraintLayout clMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainContainer == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivToolbarLeftIcon;
      LamboImageView ivToolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewMain;
      NestedScrollView nestedScrollViewMain = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewMain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Returns null if no descendant has this id; a view of another class under this id throws
      // ClassCastException at this assignment.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvChooseCar;
      RecyclerView rvChooseCar = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseCar == null) {
        break missingId;
      }

      id = R.id.tvChooseCarSubtitle;
      LamboTextView tvChooseCarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCarSubtitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vTopToolbarDivider;
      View vTopToolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopToolbarDivider == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null; the cast additionally needs the
      // layout root to be a ConstraintLayout.
      return new FragmentDrivingExperienceChooseCarBinding((ConstraintLayout) rootView, btnConfirm,
          clButtonContainer, clMainContainer, clToolbar, ivToolbarLeftIcon, nestedScrollViewMain,
          progressBar, rvChooseCar, tvChooseCarSubtitle, tvToolbarTitle, vDivider,
          vTopToolbarDivider);
    }
    // Converts the saved numeric id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
