/*
 * Wraps one inflated layout whose root is a ConstraintLayout holding a progress bar, a
 * RecyclerView and a LamboToolbar. Both inflate methods end in bind, which finds each child by id
 * and builds the holder only when all three are found; otherwise it throws. The fields are final
 * and set once in the private constructor, so a holder keeps the same views for its whole life.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Holds the views of the fragment_appointment_services_list layout, as ServicesDetailFragment reads them.
 */
public final class FragmentAppointmentServicesListBinding implements ViewBinding {
  /**
   * Reached only through getRoot; typed ConstraintLayout because bind casts the given root to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvAppointmentServices;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentAppointmentServicesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progress,
      @NonNull RecyclerView rvAppointmentServices,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.progress = progress;
    this.rvAppointmentServices = rvAppointmentServices;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentServicesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentServicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always passed as false, so the inflater returns the layout's own root rather
    // than the parent; parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_appointment_services_list, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentServicesListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvAppointmentServices;
      RecyclerView rvAppointmentServices = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointmentServices == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentAppointmentServicesListBinding((ConstraintLayout) rootView, progress, rvAppointmentServices, toolbar);
    }
    // id still holds the lookup that failed, so the message ends with its resource name, e.g.
    // "...:id/rvAppointmentServices" when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
