/*
 * Inflates the memories screen layout and gathers its views into one object of final fields, so
 * callers reach each view without repeated id lookups. Both inflate overloads end in bind, which
 * looks up seventeen child views in a fixed order. It then either builds the binding through the
 * private constructor or throws, naming the first id it could not find. The root is kept privately
 * and returned by getRoot. Every public field is non-null once an instance exists, because bind is
 * the only caller of the constructor.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.driving_experience.widgets.DrivingExperienceUserGuideWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Implements ViewBinding so that generic code can fetch the root through getRoot without knowing
 * this layout. No field can be reassigned after construction, though the views they point to stay
 * mutable.
 */
public final class FragmentDrivingExperienceMemoriesBinding implements ViewBinding {
  /**
   * The inflated root itself rather than one of its children. It is private, so callers reach it
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below comes from one lookup in bind and is never null, because bind throws
   * before construction if any lookup fails.
   */
  @NonNull
  public final LamboMaterialButton btnCreateMemory;

  @NonNull
  public final CheckBox ckbMarkAllViewed;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final ConstraintLayout clMarkAllViewed;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarLeftIcon;

  @NonNull
  public final NestedScrollView nestedScrollViewMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMemories;

  @NonNull
  public final LamboTextView tvMarkAllViewed;

  @NonNull
  public final LamboTextView tvMemoriesHeader;

  @NonNull
  public final LamboTextView tvMemoriesSubtitle;

  @NonNull
  public final LamboTextView tvNoResult;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  @NonNull
  public final DrivingExperienceUserGuideWidget userGuideWidget;

  @NonNull
  public final View vBottomDividerToolbar;

  /**
   * Instances come only from bind, so this only stores references and checks nothing, relying on
   * bind having already rejected nulls.
   */
  private FragmentDrivingExperienceMemoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnCreateMemory, @NonNull CheckBox ckbMarkAllViewed,
      @NonNull ConstraintLayout clButtonContainer, @NonNull ConstraintLayout clMainContainer,
      @NonNull ConstraintLayout clMarkAllViewed, @NonNull ConstraintLayout clToolbar,
      @NonNull LamboImageView ivToolbarLeftIcon, @NonNull NestedScrollView nestedScrollViewMain,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvMemories,
      @NonNull LamboTextView tvMarkAllViewed, @NonNull LamboTextView tvMemoriesHeader,
      @NonNull LamboTextView tvMemoriesSubtitle, @NonNull LamboTextView tvNoResult,
      @NonNull LamboTextView tvToolbarTitle,
      @NonNull DrivingExperienceUserGuideWidget userGuideWidget,
      @NonNull View vBottomDividerToolbar) {
    this.rootView = rootView;
    this.btnCreateMemory = btnCreateMemory;
    this.ckbMarkAllViewed = ckbMarkAllViewed;
    this.clButtonContainer = clButtonContainer;
    this.clMainContainer = clMainContainer;
    this.clMarkAllViewed = clMarkAllViewed;
    this.clToolbar = clToolbar;
    this.ivToolbarLeftIcon = ivToolbarLeftIcon;
    this.nestedScrollViewMain = nestedScrollViewMain;
    this.progressBar = progressBar;
    this.rvMemories = rvMemories;
    this.tvMarkAllViewed = tvMarkAllViewed;
    this.tvMemoriesHeader = tvMemoriesHeader;
    this.tvMemoriesSubtitle = tvMemoriesSubtitle;
    this.tvNoResult = tvNoResult;
    this.tvToolbarTitle = tvToolbarTitle;
    this.userGuideWidget = userGuideWidget;
    this.vBottomDividerToolbar = vBottomDividerToolbar;
  }

  /**
   * Returns the same view that was passed to bind. After inflate(inflater), that view has no
   * parent until the caller adds it somewhere.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build layout params from, so layout
   * attributes on the XML root element take no effect until the view is added to a parent.
   */
  @NonNull
  public static FragmentDrivingExperienceMemoriesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingExperienceMemoriesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. Passing parent still lets the inflater
    // build matching layout params, and the call returns this layout's root rather than parent.
    View root = inflater.inflate(R.layout.fragment_driving_experience_memories, parent, false);
    // When attachToParent is true, parent must be non-null, because the @Nullable parameter is
    // dereferenced here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * The view must be a ConstraintLayout with every required id somewhere beneath it. Lookups use
   * findChildViewById, which searches the root's children and their descendants but not the root
   * itself.
   */
  @NonNull
  public static FragmentDrivingExperienceMemoriesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // The labeled block lets every failed lookup jump past the return to the shared error code
    // with a single break, instead of repeating the throw for each view.
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if ckbMarkAllViewed
      // and tvNoResult are both absent, id ends holding the ckbMarkAllViewed id, and only that
      // name is reported.
      id = R.id.btnCreateMemory;
      // The generic result is cast to the declared type on assignment, so a view that has this id
      // but a different class throws ClassCastException rather than reaching the null check.
      LamboMaterialButton btnCreateMemory = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateMemory == null) {
        break missingId;
      }

      id = R.id.ckbMarkAllViewed;
      CheckBox ckbMarkAllViewed = ViewBindings.findChildViewById(rootView, id);
      if (ckbMarkAllViewed == null) {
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

      id = R.id.clMarkAllViewed;
      ConstraintLayout clMarkAllViewed = ViewBindings.findChildViewById(rootView, id);
      if (clMarkAllViewed == null) {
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
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvMemories;
      RecyclerView rvMemories = ViewBindings.findChildViewById(rootView, id);
      if (rvMemories == null) {
        break missingId;
      }

      id = R.id.tvMarkAllViewed;
      LamboTextView tvMarkAllViewed = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkAllViewed == null) {
        break missingId;
      }

      id = R.id.tvMemoriesHeader;
      LamboTextView tvMemoriesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoriesHeader == null) {
        break missingId;
      }

      id = R.id.tvMemoriesSubtitle;
      LamboTextView tvMemoriesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoriesSubtitle == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      LamboTextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.userGuideWidget;
      DrivingExperienceUserGuideWidget userGuideWidget = ViewBindings.findChildViewById(rootView, id);
      if (userGuideWidget == null) {
        break missingId;
      }

      id = R.id.vBottomDividerToolbar;
      View vBottomDividerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDividerToolbar == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast still throws ClassCastException
      // if the root itself is not a ConstraintLayout.
      return new FragmentDrivingExperienceMemoriesBinding((ConstraintLayout) rootView,
          btnCreateMemory, ckbMarkAllViewed, clButtonContainer, clMainContainer, clMarkAllViewed,
          clToolbar, ivToolbarLeftIcon, nestedScrollViewMain, progressBar, rvMemories,
          tvMarkAllViewed, tvMemoriesHeader, tvMemoriesSubtitle, tvNoResult, tvToolbarTitle,
          userGuideWidget, vBottomDividerToolbar);
    }
    // Turns the int id into its full resource name so the message is readable. This line is
    // reached only through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the name in the package:type/entry form that
    // getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
