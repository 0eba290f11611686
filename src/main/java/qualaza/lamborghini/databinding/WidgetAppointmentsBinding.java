/*
 * Wraps the widget_appointments layout in an object that holds its root ConstraintLayout and its
 * RecyclerView. Callers either inflate the layout with one of the two inflate methods or pass an
 * already inflated view to bind. Both paths end in bind, which finds the child view and builds the
 * instance.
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

public final class WidgetAppointmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerviewMarketplaceHome;

  /**
   * Only bind calls this, so every instance has already been checked for a non-null RecyclerView.
   */
  private WidgetAppointmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recyclerviewMarketplaceHome) {
    this.rootView = rootView;
    this.main = main;
    this.recyclerviewMarketplaceHome = recyclerviewMarketplaceHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while false leaves attaching to
    // the attachToParent flag alone. Parent must be non-null whenever that flag is true.
    View root = inflater.inflate(R.layout.widget_appointments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAppointmentsBinding bind(@NonNull View rootView) {
    // The root is cast rather than looked up because ViewBindings.findChildViewById searches only
    // below the root. As a result, main and rootView are the same object.
    ConstraintLayout main = (ConstraintLayout) rootView;

    RecyclerView recyclerviewMarketplaceHome = ViewBindings.findChildViewById(rootView, R.id.recyclerview_marketplace_home);
    if (recyclerviewMarketplaceHome == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recyclerview_marketplace_home);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WidgetAppointmentsBinding((ConstraintLayout) rootView, main,
        recyclerviewMarketplaceHome);
  }
}
