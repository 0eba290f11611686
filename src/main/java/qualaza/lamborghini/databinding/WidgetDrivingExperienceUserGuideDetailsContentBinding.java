/*
 * Binds the widget_driving_experience_user_guide_details_content layout, an icon, a description
 * text and a divider under a ConstraintLayout root. inflate expands the layout and passes the root
 * to bind. bind finds the three children in order and returns a holder only if all are present.
 * Otherwise it throws with the name of the first missing ID.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetDrivingExperienceUserGuideDetailsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivUserGuideDetailsContentIcon;

  @NonNull
  public final LamboTextView tvUserGuideDetailsContentDescription;

  /**
   * This is a plain View, so only its presence is checked, not its class.
   */
  @NonNull
  public final View vBottomDivider;

  private WidgetDrivingExperienceUserGuideDetailsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView ivUserGuideDetailsContentIcon,
      @NonNull LamboTextView tvUserGuideDetailsContentDescription,
      @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.ivUserGuideDetailsContentIcon = ivUserGuideDetailsContentIcon;
    this.tvUserGuideDetailsContentDescription = tvUserGuideDetailsContentDescription;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDrivingExperienceUserGuideDetailsContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload has no parent and attaches nothing, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDrivingExperienceUserGuideDetailsContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_driving_experience_user_guide_details_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDrivingExperienceUserGuideDetailsContentBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so a break leaves the failing ID in it.
    int id;
    missingId: {
      id = R.id.ivUserGuideDetailsContentIcon;
      // The generic lookup casts on assignment, so a non-LamboImageView with this ID throws
      // ClassCastException.
      LamboImageView ivUserGuideDetailsContentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGuideDetailsContentIcon == null) {
        break missingId;
      }

      id = R.id.tvUserGuideDetailsContentDescription;
      LamboTextView tvUserGuideDetailsContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUserGuideDetailsContentDescription == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new WidgetDrivingExperienceUserGuideDetailsContentBinding((ConstraintLayout) rootView,
          ivUserGuideDetailsContentIcon, tvUserGuideDetailsContentDescription, vBottomDivider);
    }
    // This line is reached only by a break. If the icon is missing, the description and divider
    // are never looked up, and the message names the icon's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
