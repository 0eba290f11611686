/*
 * Binds the widget_driving_experience_user_guide layout. inflate expands the layout and gives its
 * root to bind, which resolves thirteen required descendants by ID: three ConstraintLayout
 * containers, two images, a RecyclerView, three text views, a divider and three
 * DrivingExperienceUserGuideDetailsContentWidget instances. All of them are stored in final public
 * fields. The lookups run in declaration order inside a labeled block. A missing view aborts the
 * scan, and the ID that was being sought is turned into a resource name for the exception message.
 * No adapter, listener or text is set here, so that setup is left to whoever holds the binding.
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
import qualaza.lamborghini.features.driving_experience.widgets.DrivingExperienceUserGuideDetailsContentWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetDrivingExperienceUserGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clAvailableAlso and the other two ConstraintLayouts are nested containers under the root,
   * found by ID like every other child.
   */
  @NonNull
  public final ConstraintLayout clAvailableAlso;

  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final ConstraintLayout clMainContainerDetails;

  @NonNull
  public final LamboImageView ivArrow;

  @NonNull
  public final LamboImageView ivDetailsImage;

  /**
   * bind only finds this RecyclerView. It attaches no adapter or layout manager, so the caller
   * must supply them before the list shows anything.
   */
  @NonNull
  public final RecyclerView rvAvailableAlso;

  @NonNull
  public final LamboTextView tvAvailableAlsoHeader;

  @NonNull
  public final LamboTextView tvDetailsDescription;

  @NonNull
  public final LamboTextView tvTitle;

  @NonNull
  public final View vBottomDivider;

  /**
   * These three fields share one view class and are told apart only by their IDs,
   * widgetDetailsContent1 to widgetDetailsContent3.
   */
  @NonNull
  public final DrivingExperienceUserGuideDetailsContentWidget widgetDetailsContent1;

  @NonNull
  public final DrivingExperienceUserGuideDetailsContentWidget widgetDetailsContent2;

  @NonNull
  public final DrivingExperienceUserGuideDetailsContentWidget widgetDetailsContent3;

  /**
   * The constructor is private, so the only way in is through bind, which guarantees every
   * argument is non-null.
   */
  private WidgetDrivingExperienceUserGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAvailableAlso, @NonNull ConstraintLayout clMainContainer,
      @NonNull ConstraintLayout clMainContainerDetails, @NonNull LamboImageView ivArrow,
      @NonNull LamboImageView ivDetailsImage, @NonNull RecyclerView rvAvailableAlso,
      @NonNull LamboTextView tvAvailableAlsoHeader, @NonNull LamboTextView tvDetailsDescription,
      @NonNull LamboTextView tvTitle, @NonNull View vBottomDivider,
      @NonNull DrivingExperienceUserGuideDetailsContentWidget widgetDetailsContent1,
      @NonNull DrivingExperienceUserGuideDetailsContentWidget widgetDetailsContent2,
      @NonNull DrivingExperienceUserGuideDetailsContentWidget widgetDetailsContent3) {
    this.rootView = rootView;
    this.clAvailableAlso = clAvailableAlso;
    this.clMainContainer = clMainContainer;
    this.clMainContainerDetails = clMainContainerDetails;
    this.ivArrow = ivArrow;
    this.ivDetailsImage = ivDetailsImage;
    this.rvAvailableAlso = rvAvailableAlso;
    this.tvAvailableAlsoHeader = tvAvailableAlsoHeader;
    this.tvDetailsDescription = tvDetailsDescription;
    this.tvTitle = tvTitle;
    this.vBottomDivider = vBottomDivider;
    this.widgetDetailsContent1 = widgetDetailsContent1;
    this.widgetDetailsContent2 = widgetDetailsContent2;
    this.widgetDetailsContent3 = widgetDetailsContent3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDrivingExperienceUserGuideBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form uses no parent: no container resolves the layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDrivingExperienceUserGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView yourself keeps the returned root
    // the inflated view. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_driving_experience_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDrivingExperienceUserGuideBinding bind(@NonNull View rootView) {
    // id stays in scope after the labeled block, so the failure path can report which lookup broke
    // out.
    int id;
    missingId: {
      id = R.id.clAvailableAlso;
      // Each generic lookup is cast on assignment, so a view of the wrong class under one of these
      // IDs throws ClassCastException instead of a NullPointerException.
      ConstraintLayout clAvailableAlso = ViewBindings.findChildViewById(rootView, id);
      if (clAvailableAlso == null) {
        break missingId;
      }

      id = R.id.clMainContainer;
      ConstraintLayout clMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainContainer == null) {
        break missingId;
      }

      id = R.id.clMainContainerDetails;
      ConstraintLayout clMainContainerDetails = ViewBindings.findChildViewById(rootView, id);
      if (clMainContainerDetails == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      LamboImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivDetailsImage;
      LamboImageView ivDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsImage == null) {
        break missingId;
      }

      id = R.id.rvAvailableAlso;
      RecyclerView rvAvailableAlso = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableAlso == null) {
        break missingId;
      }

      id = R.id.tvAvailableAlsoHeader;
      LamboTextView tvAvailableAlsoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableAlsoHeader == null) {
        break missingId;
      }

      id = R.id.tvDetailsDescription;
      LamboTextView tvDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      // vBottomDivider is a plain View, so its lookup can fail only through absence.
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      id = R.id.widgetDetailsContent1;
      // The three widget lookups differ only in the ID used. Swapping the IDs in the layout would
      // swap which field receives which instance, without any error.
      DrivingExperienceUserGuideDetailsContentWidget widgetDetailsContent1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailsContent1 == null) {
        break missingId;
      }

      id = R.id.widgetDetailsContent2;
      DrivingExperienceUserGuideDetailsContentWidget widgetDetailsContent2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailsContent2 == null) {
        break missingId;
      }

      id = R.id.widgetDetailsContent3;
      DrivingExperienceUserGuideDetailsContentWidget widgetDetailsContent3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailsContent3 == null) {
        break missingId;
      }

      // This cast assumes the layout's root element is a ConstraintLayout. Otherwise a
      // ClassCastException replaces the missing-view error.
      return new WidgetDrivingExperienceUserGuideBinding((ConstraintLayout) rootView, clAvailableAlso,
          clMainContainer, clMainContainerDetails, ivArrow, ivDetailsImage, rvAvailableAlso,
          tvAvailableAlsoHeader, tvDetailsDescription, tvTitle, vBottomDivider,
          widgetDetailsContent1, widgetDetailsContent2, widgetDetailsContent3);
    }
    // This line runs only after a break. If ivArrow and widgetDetailsContent2 are both absent,
    // only ivArrow is reported, because the scan stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
