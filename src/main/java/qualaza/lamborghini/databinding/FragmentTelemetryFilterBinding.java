/*
 * Binds the views of the telemetry filter layout into one object of typed, non-null fields. Either
 * inflate overload inflates R.layout.fragment_telemetry_filter and hands the root to bind. bind
 * looks up each required child by id, then either calls the private constructor with all of them
 * or throws naming the first id it could not find. The root must be a ConstraintLayout, and
 * getRoot and telemetryFilterLayout both return that same root object.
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
import qualaza.lamborghini.dashboard.ui.common.custom_view.SettingsItem;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentTelemetryFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnResetFilter;

  @NonNull
  public final LamboMaterialButton btnShowResult;

  @NonNull
  public final SettingsItem endDateFillableView;

  @NonNull
  public final SettingsItem startDateFillableView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout telemetryFilterLayout;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final SettingsItem trackFillableView;

  @NonNull
  public final LamboTextView txtDate;

  @NonNull
  public final LamboTextView txtEnddate;

  @NonNull
  public final LamboTextView txtRacingCircuit;

  @NonNull
  public final LamboTextView txtStartdate;

  private FragmentTelemetryFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnResetFilter, @NonNull LamboMaterialButton btnShowResult,
      @NonNull SettingsItem endDateFillableView, @NonNull SettingsItem startDateFillableView,
      @NonNull ConstraintLayout telemetryFilterLayout, @NonNull LamboToolbar toolbar,
      @NonNull SettingsItem trackFillableView, @NonNull LamboTextView txtDate,
      @NonNull LamboTextView txtEnddate, @NonNull LamboTextView txtRacingCircuit,
      @NonNull LamboTextView txtStartdate) {
    this.rootView = rootView;
    this.btnResetFilter = btnResetFilter;
    this.btnShowResult = btnShowResult;
    this.endDateFillableView = endDateFillableView;
    this.startDateFillableView = startDateFillableView;
    this.telemetryFilterLayout = telemetryFilterLayout;
    this.toolbar = toolbar;
    this.trackFillableView = trackFillableView;
    this.txtDate = txtDate;
    this.txtEnddate = txtEnddate;
    this.txtRacingCircuit = txtRacingCircuit;
    this.txtStartdate = txtStartdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelemetryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so its
    // parent-dependent layout attributes are not applied, and because attachToParent is false the
    // parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelemetryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so parent only supplies
    // layout params and the returned view is the inflated root rather than parent; attaching is
    // done separately by addView.
    View root = inflater.inflate(R.layout.fragment_telemetry_filter, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelemetryFilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_reset_filter;
      // findChildViewById returns null when no view has this id, and the assignment casts to the
      // declared type, so a view with this id but of another class throws ClassCastException
      // instead of breaking out.
      LamboMaterialButton btnResetFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilter == null) {
        break missingId;
      }

      id = R.id.btn_show_result;
      LamboMaterialButton btnShowResult = ViewBindings.findChildViewById(rootView, id);
      if (btnShowResult == null) {
        break missingId;
      }

      id = R.id.endDateFillableView;
      SettingsItem endDateFillableView = ViewBindings.findChildViewById(rootView, id);
      if (endDateFillableView == null) {
        break missingId;
      }

      id = R.id.startDateFillableView;
      SettingsItem startDateFillableView = ViewBindings.findChildViewById(rootView, id);
      if (startDateFillableView == null) {
        break missingId;
      }

      // The cast runs before the toolbar lookup, so a root that is not a ConstraintLayout fails
      // here with ClassCastException even if later views are also missing.
      ConstraintLayout telemetryFilterLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trackFillableView;
      SettingsItem trackFillableView = ViewBindings.findChildViewById(rootView, id);
      if (trackFillableView == null) {
        break missingId;
      }

      id = R.id.txt_date;
      LamboTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_enddate;
      LamboTextView txtEnddate = ViewBindings.findChildViewById(rootView, id);
      if (txtEnddate == null) {
        break missingId;
      }

      id = R.id.txt_racing_circuit;
      LamboTextView txtRacingCircuit = ViewBindings.findChildViewById(rootView, id);
      if (txtRacingCircuit == null) {
        break missingId;
      }

      id = R.id.txt_startdate;
      LamboTextView txtStartdate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartdate == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so each argument is non-null as the
      // constructor's annotations require.
      return new FragmentTelemetryFilterBinding((ConstraintLayout) rootView, btnResetFilter,
          btnShowResult, endDateFillableView, startDateFillableView, telemetryFilterLayout, toolbar,
          trackFillableView, txtDate, txtEnddate, txtRacingCircuit, txtStartdate);
    }
    // Reached only through a break, with id still holding the failed lookup; for example, if
    // txt_date is absent, the six lookups before it succeed, id is R.id.txt_date, and the message
    // ends with a resource name of the form package:id/txt_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
