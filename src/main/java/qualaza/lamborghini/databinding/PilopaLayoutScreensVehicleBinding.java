/*
 * Binds the vehicle screen layout. inflate builds it from R.layout.pilopa_layout_screens_vehicle
 * and passes the root to bind, which finds carbg and ivCar by id and keeps them with the root
 * ConstraintLayout. A binding is built only when both views exist, so its fields are never null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class PilopaLayoutScreensVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView carbg;

  @NonNull
  public final LamboImageView ivCar;

  private PilopaLayoutScreensVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView carbg, @NonNull LamboImageView ivCar) {
    this.rootView = rootView;
    this.carbg = carbg;
    this.ivCar = ivCar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaLayoutScreensVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaLayoutScreensVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attaching follows the attachToParent flag alone; a true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.pilopa_layout_screens_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaLayoutScreensVehicleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.carbg;
      AppCompatImageView carbg = ViewBindings.findChildViewById(rootView, id);
      if (carbg == null) {
        break missingId;
      }

      id = R.id.ivCar;
      LamboImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      // Both views were found; the cast fails with ClassCastException unless the root is a
      // ConstraintLayout.
      return new PilopaLayoutScreensVehicleBinding((ConstraintLayout) rootView, carbg, ivCar);
    }
    // id still holds the lookup that failed, e.g. R.id.ivCar when only carbg was found, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
