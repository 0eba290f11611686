/*
 * Binds the car-services layout, a ConstraintLayout root wrapping a RecyclerView, to final fields.
 * inflate delegates to bind, which checks for the RecyclerView by ID and throws if it is absent.
 * mainLayout is the root itself, so it and getRoot return the same object.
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

public final class WidgetCarServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView rvCarServices;

  private WidgetCarServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView rvCarServices) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.rvCarServices = rvCarServices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCarServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCarServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters, since attachment is always false here;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_car_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCarServicesBinding bind(@NonNull View rootView) {
    // The cast runs before the RecyclerView lookup, so a root that is not a ConstraintLayout
    // throws ClassCastException before the missing-view check.
    ConstraintLayout mainLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_car_services;
      RecyclerView rvCarServices = ViewBindings.findChildViewById(rootView, id);
      if (rvCarServices == null) {
        break missingId;
      }

      return new WidgetCarServicesBinding((ConstraintLayout) rootView, mainLayout, rvCarServices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
