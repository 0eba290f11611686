/*
 * Binds the fragment_choose_car_appointment layout: a toolbar, an opportunity title and subtitle,
 * the rv_cars list, a separator and a confirm button. Every instance goes through bind, either
 * directly or from inflate. bind either returns a fully populated binding or throws, naming the
 * first absent view; it never returns one with missing fields.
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
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentChooseCarAppointmentBinding implements ViewBinding {
  /**
   * Holds the root handed to bind; all the public fields are found among its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final LamboTextView opportunitySubtitle;

  @NonNull
  public final LamboTextView opportunityTitle;

  /**
   * Only the list view itself; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvCars;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentChooseCarAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnConfirm, @NonNull LamboTextView opportunitySubtitle,
      @NonNull LamboTextView opportunityTitle, @NonNull RecyclerView rvCars,
      @NonNull View separator, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.opportunitySubtitle = opportunitySubtitle;
    this.opportunityTitle = opportunityTitle;
    this.rvCars = rvCars;
    this.separator = separator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCarAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the inflated root carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCarAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true; the attach follows in a
    // separate step that uses parent directly.
    View root = inflater.inflate(R.layout.fragment_choose_car_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCarAppointmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each lookup writes its id before searching, so a failed search leaves id pointing at the
      // view that could not be found. With everything before rv_cars present but rv_cars gone, the
      // message names rv_cars.
      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.opportunity_subtitle;
      LamboTextView opportunitySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (opportunitySubtitle == null) {
        break missingId;
      }

      id = R.id.opportunity_title;
      LamboTextView opportunityTitle = ViewBindings.findChildViewById(rootView, id);
      if (opportunityTitle == null) {
        break missingId;
      }

      id = R.id.rv_cars;
      RecyclerView rvCars = ViewBindings.findChildViewById(rootView, id);
      if (rvCars == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentChooseCarAppointmentBinding((ConstraintLayout) rootView, btnConfirm,
          opportunitySubtitle, opportunityTitle, rvCars, separator, toolbar);
    }
    // The resource name, rather than the bare integer, goes into the message so the missing view
    // can be identified in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
