/*
 * Binds the appointment layout to typed fields: a car image and name, day and month texts, dealer
 * and selected-service texts, two book-appointment texts, a divider, two guidelines and two nested
 * constraint layouts. Both inflate methods end in bind, which resolves every id among the root's
 * descendants, throws on the first one absent, and otherwise passes the views to the private
 * constructor. The fields are live references into the caller's view tree, not copies.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * The root itself has no public field here and is reachable only through getRoot, while layoutMain
 * is a separate nested layout found by id.
 */
public final class WidgetAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBookAppointmentContainer;

  @NonNull
  public final View divider;

  /**
   * Guidelines are views in the tree too, so bind requires both guideline ids to be present like
   * any visible child.
   */
  @NonNull
  public final Guideline guidelineCar;

  @NonNull
  public final Guideline guidelineDivider;

  @NonNull
  public final LamboImageView imgCar;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LamboTextView txtBookAppointment;

  /**
   * Typed as AppCompatTextView rather than the custom text view used by the other texts, so the
   * layout's view for this id must be an AppCompatTextView or a subclass.
   */
  @NonNull
  public final AppCompatTextView txtBookAppointmentBottom;

  @NonNull
  public final LamboTextView txtCarName;

  @NonNull
  public final LamboTextView txtDay;

  @NonNull
  public final LamboTextView txtDealer;

  @NonNull
  public final LamboTextView txtMonth;

  @NonNull
  public final LamboTextView txtServiceSelected;

  private WidgetAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBookAppointmentContainer, @NonNull View divider,
      @NonNull Guideline guidelineCar, @NonNull Guideline guidelineDivider,
      @NonNull LamboImageView imgCar, @NonNull ConstraintLayout layoutMain,
      @NonNull LamboTextView txtBookAppointment,
      @NonNull AppCompatTextView txtBookAppointmentBottom, @NonNull LamboTextView txtCarName,
      @NonNull LamboTextView txtDay, @NonNull LamboTextView txtDealer,
      @NonNull LamboTextView txtMonth, @NonNull LamboTextView txtServiceSelected) {
    this.rootView = rootView;
    this.clBookAppointmentContainer = clBookAppointmentContainer;
    this.divider = divider;
    this.guidelineCar = guidelineCar;
    this.guidelineDivider = guidelineDivider;
    this.imgCar = imgCar;
    this.layoutMain = layoutMain;
    this.txtBookAppointment = txtBookAppointment;
    this.txtBookAppointmentBottom = txtBookAppointmentBottom;
    this.txtCarName = txtCarName;
    this.txtDay = txtDay;
    this.txtDealer = txtDealer;
    this.txtMonth = txtMonth;
    this.txtServiceSelected = txtServiceSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflater returns the layout root for bind; parent, if any, only
    // provides layout params.
    View root = inflater.inflate(R.layout.widget_appointment, parent, false);
    // parent must not be null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAppointmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Views are checked in field order, so the error names the earliest gap; with txtDay and
    // txtMonth both absent, the message cites txtDay.
    missingId: {
      id = R.id.clBookAppointmentContainer;
      ConstraintLayout clBookAppointmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBookAppointmentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      // Declared as plain View, so any view class with this id satisfies the lookup; every other
      // lookup casts the match to its field type and throws ClassCastException on a mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guidelineCar;
      Guideline guidelineCar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCar == null) {
        break missingId;
      }

      id = R.id.guidelineDivider;
      Guideline guidelineDivider = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDivider == null) {
        break missingId;
      }

      id = R.id.imgCar;
      LamboImageView imgCar = ViewBindings.findChildViewById(rootView, id);
      if (imgCar == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.txtBookAppointment;
      LamboTextView txtBookAppointment = ViewBindings.findChildViewById(rootView, id);
      if (txtBookAppointment == null) {
        break missingId;
      }

      id = R.id.txtBookAppointmentBottom;
      AppCompatTextView txtBookAppointmentBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtBookAppointmentBottom == null) {
        break missingId;
      }

      id = R.id.txtCarName;
      LamboTextView txtCarName = ViewBindings.findChildViewById(rootView, id);
      if (txtCarName == null) {
        break missingId;
      }

      id = R.id.txtDay;
      LamboTextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtDealer;
      LamboTextView txtDealer = ViewBindings.findChildViewById(rootView, id);
      if (txtDealer == null) {
        break missingId;
      }

      id = R.id.txtMonth;
      LamboTextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txtServiceSelected;
      LamboTextView txtServiceSelected = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceSelected == null) {
        break missingId;
      }

      // The root needs no search and is cast here, so a root that is not a ConstraintLayout fails
      // with ClassCastException only after all thirteen children were found.
      return new WidgetAppointmentBinding((ConstraintLayout) rootView, clBookAppointmentContainer,
          divider, guidelineCar, guidelineDivider, imgCar, layoutMain, txtBookAppointment,
          txtBookAppointmentBottom, txtCarName, txtDay, txtDealer, txtMonth, txtServiceSelected);
    }
    // id still holds the failed lookup's id; getResourceName expands it to package, type and entry
    // so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
