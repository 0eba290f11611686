/*
 * Wraps the widget_edit_profile_settings layout in a holder with typed references to its four
 * required child views and its root. Both inflate overloads end in bind, and bind also accepts a
 * root inflated elsewhere. bind looks up each child in a fixed order and either builds the holder
 * or throws, naming the first view it could not find.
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

public final class WidgetEditProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivSettingsArrow;

  @NonNull
  public final LamboImageView ivSettingsIcon;

  @NonNull
  public final LamboTextView tvSettingsTitle;

  @NonNull
  public final View vBottomDivider;

  private WidgetEditProfileSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView ivSettingsArrow, @NonNull LamboImageView ivSettingsIcon,
      @NonNull LamboTextView tvSettingsTitle, @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.ivSettingsArrow = ivSettingsArrow;
    this.ivSettingsIcon = ivSettingsIcon;
    this.tvSettingsTitle = tvSettingsTitle;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is done
    // below instead, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_edit_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditProfileSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id holding the
    // first missing view; if the icon and title are both absent, the error names only the icon,
    // because it is checked first.
    missingId: {
      id = R.id.ivSettingsArrow;
      LamboImageView ivSettingsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsArrow == null) {
        break missingId;
      }

      id = R.id.ivSettingsIcon;
      LamboImageView ivSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsIcon == null) {
        break missingId;
      }

      id = R.id.tvSettingsTitle;
      LamboTextView tvSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new WidgetEditProfileSettingsBinding((ConstraintLayout) rootView, ivSettingsArrow,
          ivSettingsIcon, tvSettingsTitle, vBottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
