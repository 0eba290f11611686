/*
 * Builds a view binding for the car-information layout, whose root is a ConstraintLayout. inflate
 * inflates the layout and hands the root to bind. bind looks up ten required children in a fixed
 * order and only constructs the binding once every lookup succeeds. The resulting fields are final
 * references that callers use to fill in the license plate, ownership dates, production year, VIN,
 * consumption, emission and descriptive texts.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.dashboard.about_you.AboutYouSingleInfoWidget;
import qualaza.lamborghini.widgets.LamboTextView;

public final class YourCarInfoLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, so callers attach or detach the whole layout through
   * that method.
   */
  private final ConstraintLayout rootView;

  public final AboutYouSingleInfoWidget aboutYouInfoLicensePlateWidget;

  public final AboutYouSingleInfoWidget aboutYouInfoOwnerSinceWidget;

  public final AboutYouSingleInfoWidget aboutYouInfoOwnerUntilWidget;

  public final AboutYouSingleInfoWidget aboutYouInfoProductionYearWidget;

  public final AboutYouSingleInfoWidget aboutYouInfoVinWidget;

  public final LamboTextView tvCarConsumption;

  public final LamboTextView tvCarEmission;

  public final LamboTextView tvImagesDescr;

  public final LamboTextView txtAboutYourCar;

  public final LamboTextView txtEmissionDisclaimer;

  private YourCarInfoLayoutBinding(ConstraintLayout rootView,
      AboutYouSingleInfoWidget aboutYouInfoLicensePlateWidget,
      AboutYouSingleInfoWidget aboutYouInfoOwnerSinceWidget,
      AboutYouSingleInfoWidget aboutYouInfoOwnerUntilWidget,
      AboutYouSingleInfoWidget aboutYouInfoProductionYearWidget,
      AboutYouSingleInfoWidget aboutYouInfoVinWidget,
      LamboTextView tvCarConsumption, LamboTextView tvCarEmission,
      LamboTextView tvImagesDescr, LamboTextView txtAboutYourCar,
      LamboTextView txtEmissionDisclaimer) {
    this.rootView = rootView;
    this.aboutYouInfoLicensePlateWidget = aboutYouInfoLicensePlateWidget;
    this.aboutYouInfoOwnerSinceWidget = aboutYouInfoOwnerSinceWidget;
    this.aboutYouInfoOwnerUntilWidget = aboutYouInfoOwnerUntilWidget;
    this.aboutYouInfoProductionYearWidget = aboutYouInfoProductionYearWidget;
    this.aboutYouInfoVinWidget = aboutYouInfoVinWidget;
    this.tvCarConsumption = tvCarConsumption;
    this.tvCarEmission = tvCarEmission;
    this.tvImagesDescr = tvImagesDescr;
    this.txtAboutYourCar = txtAboutYourCar;
    this.txtEmissionDisclaimer = txtEmissionDisclaimer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for callers that attach the view themselves; the root gets no layout params
   * from a container.
   */
  public static YourCarInfoLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static YourCarInfoLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added separately, so a null parent
    // with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.your_car_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup must succeed before the next runs, so lookup order decides which id is reported
   * when several children are missing.
   */
  public static YourCarInfoLayoutBinding bind(View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // Each step writes id before the lookup, so after a break id identifies the view that was
      // not found.
      id = R.id.aboutYouInfoLicensePlateWidget;
      AboutYouSingleInfoWidget aboutYouInfoLicensePlateWidget = ViewBindings.findChildViewById(rootView, id);
      if (aboutYouInfoLicensePlateWidget == null) {
        break missingId;
      }

      id = R.id.aboutYouInfoOwnerSinceWidget;
      AboutYouSingleInfoWidget aboutYouInfoOwnerSinceWidget = ViewBindings.findChildViewById(rootView, id);
      if (aboutYouInfoOwnerSinceWidget == null) {
        break missingId;
      }

      id = R.id.aboutYouInfoOwnerUntilWidget;
      AboutYouSingleInfoWidget aboutYouInfoOwnerUntilWidget = ViewBindings.findChildViewById(rootView, id);
      if (aboutYouInfoOwnerUntilWidget == null) {
        break missingId;
      }

      id = R.id.aboutYouInfoProductionYearWidget;
      AboutYouSingleInfoWidget aboutYouInfoProductionYearWidget = ViewBindings.findChildViewById(rootView, id);
      if (aboutYouInfoProductionYearWidget == null) {
        break missingId;
      }

      id = R.id.aboutYouInfoVinWidget;
      AboutYouSingleInfoWidget aboutYouInfoVinWidget = ViewBindings.findChildViewById(rootView, id);
      if (aboutYouInfoVinWidget == null) {
        break missingId;
      }

      // These two ids use snake_case names while their fields are camelCase, so searching for the
      // field name will not find the layout id.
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

      id = R.id.tvImagesDescr;
      LamboTextView tvImagesDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvImagesDescr == null) {
        break missingId;
      }

      id = R.id.txtAboutYourCar;
      LamboTextView txtAboutYourCar = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutYourCar == null) {
        break missingId;
      }

      id = R.id.txtEmissionDisclaimer;
      LamboTextView txtEmissionDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (txtEmissionDisclaimer == null) {
        break missingId;
      }

      // Unlike the theft card binding, the root is cast only here, after all lookups, so a wrong
      // root type surfaces only when every child exists.
      return new YourCarInfoLayoutBinding((ConstraintLayout) rootView,
          aboutYouInfoLicensePlateWidget, aboutYouInfoOwnerSinceWidget,
          aboutYouInfoOwnerUntilWidget, aboutYouInfoProductionYearWidget, aboutYouInfoVinWidget,
          tvCarConsumption, tvCarEmission, tvImagesDescr, txtAboutYourCar, txtEmissionDisclaimer);
    }
    // getResourceName turns the numeric id into the package:id/entry form, for example a missing
    // tv_car_emission gives an entry of tv_car_emission in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An NPE rather than a checked exception, so a layout and binding that do not match crash at
    // bind time instead of later at field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
