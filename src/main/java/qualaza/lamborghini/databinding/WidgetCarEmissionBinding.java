/*
 * Binds the widget_car_emission layout: three LamboTextViews under a ConstraintLayout root.
 * inflate builds the tree and hands it to bind. bind resolves the text views in field order and
 * either returns a binding with all three set or throws an exception naming the first one missing.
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

public final class WidgetCarEmissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView tvCarConsumption;

  @NonNull
  public final LamboTextView tvCarEmission;

  @NonNull
  public final LamboTextView tvCarEmissionDisclaimer;

  private WidgetCarEmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView tvCarConsumption, @NonNull LamboTextView tvCarEmission,
      @NonNull LamboTextView tvCarEmissionDisclaimer) {
    this.rootView = rootView;
    this.tvCarConsumption = tvCarConsumption;
    this.tvCarEmission = tvCarEmission;
    this.tvCarEmissionDisclaimer = tvCarEmissionDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCarEmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCarEmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives the inflated view its layout params, and attachToParent alone decides whether
    // addView runs; parent must be non-null when it does.
    View root = inflater.inflate(R.layout.widget_car_emission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCarEmissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first failure. For example, if tv_car_consumption and tv_car_emission
    // exist but tv_car_emission_disclaimer does not, the break leaves id at
    // R.id.tv_car_emission_disclaimer.
    missingId: {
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

      id = R.id.tv_car_emission_disclaimer;
      LamboTextView tvCarEmissionDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCarEmissionDisclaimer == null) {
        break missingId;
      }

      // Reached only when all three text views were found. The root is cast, and a root of another
      // type throws ClassCastException here.
      return new WidgetCarEmissionBinding((ConstraintLayout) rootView, tvCarConsumption,
          tvCarEmission, tvCarEmissionDisclaimer);
    }
    // getResourceName turns the id held at the break into its resource name, so the exception
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
