/*
 * Binds the ownership logo layout: a custom image view for the logo and a text view for the model
 * name inside a ConstraintLayout root. inflate builds the views and passes them to bind, which
 * looks up both children by ID and throws with the missing one's resource name if either is
 * absent.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class WidgetOwnershipLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView carLogo;

  @NonNull
  public final AppCompatTextView carModelName;

  private WidgetOwnershipLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView carLogo, @NonNull AppCompatTextView carModelName) {
    this.rootView = rootView;
    this.carLogo = carLogo;
    this.carModelName = carModelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOwnershipLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOwnershipLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.widget_ownership_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOwnershipLogoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on break it names the first absent view, checked as
    // car_logo then car_model_name.
    missingId: {
      id = R.id.car_logo;
      LamboImageView carLogo = ViewBindings.findChildViewById(rootView, id);
      if (carLogo == null) {
        break missingId;
      }

      id = R.id.car_model_name;
      AppCompatTextView carModelName = ViewBindings.findChildViewById(rootView, id);
      if (carModelName == null) {
        break missingId;
      }

      // The root is cast only here, after both children are found; a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new WidgetOwnershipLogoBinding((ConstraintLayout) rootView, carLogo, carModelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
