/*
 * Binds the car emission layout by holding three typed text views: a disclaimer, a consumption
 * figure and an emission figure. The inflate overloads create the view tree from the layout
 * resource and delegate to bind. bind finds each text by id and throws naming the first one
 * absent, so a returned holder never has a null field.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class GarageCarEmissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView emissionDisclaimer;

  @NonNull
  public final LamboTextView tvCarConsumption;

  @NonNull
  public final LamboTextView tvCarEmission;

  private GarageCarEmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView emissionDisclaimer, @NonNull LamboTextView tvCarConsumption,
      @NonNull LamboTextView tvCarEmission) {
    this.rootView = rootView;
    this.emissionDisclaimer = emissionDisclaimer;
    this.tvCarConsumption = tvCarConsumption;
    this.tvCarEmission = tvCarEmission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarageCarEmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarageCarEmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater, since attachment there is always false.
    // addView attaches the root when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.garage_car_emission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarageCarEmissionBinding bind(@NonNull View rootView) {
    int id;
    // id always carries the current lookup, so a break leaves it naming the absent view. The
    // checks go disclaimer, consumption, emission, and the first one missing is the only one
    // reported.
    missingId: {
      id = R.id.emission_disclaimer;
      LamboTextView emissionDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (emissionDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_car_consumption;
      LamboTextView tvCarConsumption = ViewBindings.findChildViewById(rootView, id);
      if (tvCarConsumption == null) {
        break missingId;
      }

      id = R.id.tv_car_emission;
      LamboTextView tvCarEmission = ViewBindings.findChildViewById(rootView, id);
      if (tvCarEmission == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new GarageCarEmissionBinding((ConstraintLayout) rootView, emissionDisclaimer,
          tvCarConsumption, tvCarEmission);
    }
    // The numeric id becomes its full resource name for the message, for example one ending in
    // id/tv_car_emission when that text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
