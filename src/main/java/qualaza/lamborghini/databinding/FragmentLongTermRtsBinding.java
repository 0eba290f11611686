/*
 * Gives typed access to the fragment_long_term_rts layout through twenty-three public final view
 * fields plus the private root. inflate produces the view tree and hands its root to bind. bind
 * resolves each field by id in alphabetical field order and constructs the binding only when all
 * are present; the first absent id stops the search and is reported in a NullPointerException.
 * Average speed, electric and fuel consumption, travel distance and travel time each appear as a
 * LinearLayout container with a Title and a Value text view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentLongTermRtsBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot; it is the same object bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container for the averageSpeed pair below; the Title and Value views are bound separately by
   * their own ids, not looked up through this container.
   */
  @NonNull
  public final LinearLayout averageSpeed;

  @NonNull
  public final LamboTextView averageSpeedTitle;

  @NonNull
  public final LamboTextView averageSpeedValue;

  /**
   * Typed as plain Button, so any Button subclass in the layout satisfies the lookup.
   */
  @NonNull
  public final Button btnReset;

  @NonNull
  public final LinearLayout electricConsumption;

  @NonNull
  public final LamboTextView electricConsumptionTitle;

  @NonNull
  public final LamboTextView electricConsumptionValue;

  @NonNull
  public final LinearLayout fuelConsumption;

  @NonNull
  public final LamboTextView fuelConsumptionTitle;

  @NonNull
  public final LamboTextView fuelConsumptionValue;

  @NonNull
  public final ConstraintLayout resetLayout;

  /**
   * shadow and space are typed as View, so the lookup accepts any view class carrying those ids;
   * only their presence is checked.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final View space;

  @NonNull
  public final ConstraintLayout statistics;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboTextView titleStatistics;

  @NonNull
  public final LinearLayout travelDistance;

  @NonNull
  public final LamboTextView travelDistanceTitle;

  @NonNull
  public final LamboTextView travelDistanceValue;

  @NonNull
  public final LinearLayout travelTime;

  @NonNull
  public final LamboTextView travelTimeTitle;

  @NonNull
  public final LamboTextView travelTimeValue;

  /**
   * Parameters arrive in the same order bind resolves them. Reordering one side without the other
   * would silently swap same-typed fields, since most arguments share the type LamboTextView.
   */
  private FragmentLongTermRtsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout averageSpeed, @NonNull LamboTextView averageSpeedTitle,
      @NonNull LamboTextView averageSpeedValue, @NonNull Button btnReset,
      @NonNull LinearLayout electricConsumption, @NonNull LamboTextView electricConsumptionTitle,
      @NonNull LamboTextView electricConsumptionValue, @NonNull LinearLayout fuelConsumption,
      @NonNull LamboTextView fuelConsumptionTitle, @NonNull LamboTextView fuelConsumptionValue,
      @NonNull ConstraintLayout resetLayout, @NonNull View shadow, @NonNull View space,
      @NonNull ConstraintLayout statistics, @NonNull LamboTextView subtitle,
      @NonNull LamboTextView title, @NonNull LamboTextView titleStatistics,
      @NonNull LinearLayout travelDistance, @NonNull LamboTextView travelDistanceTitle,
      @NonNull LamboTextView travelDistanceValue, @NonNull LinearLayout travelTime,
      @NonNull LamboTextView travelTimeTitle, @NonNull LamboTextView travelTimeValue) {
    this.rootView = rootView;
    this.averageSpeed = averageSpeed;
    this.averageSpeedTitle = averageSpeedTitle;
    this.averageSpeedValue = averageSpeedValue;
    this.btnReset = btnReset;
    this.electricConsumption = electricConsumption;
    this.electricConsumptionTitle = electricConsumptionTitle;
    this.electricConsumptionValue = electricConsumptionValue;
    this.fuelConsumption = fuelConsumption;
    this.fuelConsumptionTitle = fuelConsumptionTitle;
    this.fuelConsumptionValue = fuelConsumptionValue;
    this.resetLayout = resetLayout;
    this.shadow = shadow;
    this.space = space;
    this.statistics = statistics;
    this.subtitle = subtitle;
    this.title = title;
    this.titleStatistics = titleStatistics;
    this.travelDistance = travelDistance;
    this.travelDistanceTitle = travelDistanceTitle;
    this.travelDistanceValue = travelDistanceValue;
    this.travelTime = travelTime;
    this.travelTimeTitle = travelTimeTitle;
    this.travelTimeValue = travelTimeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLongTermRtsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes are dropped and
    // whoever adds it to a container must set its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLongTermRtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root, not the parent; the
    // parent, if any, only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_long_term_rts, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here before any binding exists.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLongTermRtsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below follows the same pattern: assign id, search, and break to the throw on
    // null. The checks therefore stop at the first missing view.
    missingId: {
      id = R.id.averageSpeed;
      // findChildViewById is generic, so the result is cast to LinearLayout on assignment; a view
      // of another class under this id raises ClassCastException instead of taking the null break.
      LinearLayout averageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeed == null) {
        break missingId;
      }

      id = R.id.averageSpeedTitle;
      LamboTextView averageSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeedTitle == null) {
        break missingId;
      }

      id = R.id.averageSpeedValue;
      LamboTextView averageSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeedValue == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.electricConsumption;
      LinearLayout electricConsumption = ViewBindings.findChildViewById(rootView, id);
      if (electricConsumption == null) {
        break missingId;
      }

      id = R.id.electricConsumptionTitle;
      LamboTextView electricConsumptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (electricConsumptionTitle == null) {
        break missingId;
      }

      id = R.id.electricConsumptionValue;
      LamboTextView electricConsumptionValue = ViewBindings.findChildViewById(rootView, id);
      if (electricConsumptionValue == null) {
        break missingId;
      }

      id = R.id.fuelConsumption;
      LinearLayout fuelConsumption = ViewBindings.findChildViewById(rootView, id);
      if (fuelConsumption == null) {
        break missingId;
      }

      id = R.id.fuelConsumptionTitle;
      LamboTextView fuelConsumptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fuelConsumptionTitle == null) {
        break missingId;
      }

      id = R.id.fuelConsumptionValue;
      LamboTextView fuelConsumptionValue = ViewBindings.findChildViewById(rootView, id);
      if (fuelConsumptionValue == null) {
        break missingId;
      }

      // The lookup uses the reset_layout id; the field name resetLayout does not affect which view
      // is found.
      id = R.id.reset_layout;
      ConstraintLayout resetLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetLayout == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.statistics;
      ConstraintLayout statistics = ViewBindings.findChildViewById(rootView, id);
      if (statistics == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // title and subtitle are common id names, but the search is scoped to rootView, so the same
      // id used in another layout's tree cannot be picked up here.
      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleStatistics;
      LamboTextView titleStatistics = ViewBindings.findChildViewById(rootView, id);
      if (titleStatistics == null) {
        break missingId;
      }

      id = R.id.travelDistance;
      LinearLayout travelDistance = ViewBindings.findChildViewById(rootView, id);
      if (travelDistance == null) {
        break missingId;
      }

      id = R.id.travelDistanceTitle;
      LamboTextView travelDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (travelDistanceTitle == null) {
        break missingId;
      }

      id = R.id.travelDistanceValue;
      LamboTextView travelDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (travelDistanceValue == null) {
        break missingId;
      }

      id = R.id.travelTime;
      LinearLayout travelTime = ViewBindings.findChildViewById(rootView, id);
      if (travelTime == null) {
        break missingId;
      }

      id = R.id.travelTimeTitle;
      LamboTextView travelTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeTitle == null) {
        break missingId;
      }

      id = R.id.travelTimeValue;
      LamboTextView travelTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeValue == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null; the root cast still requires
      // rootView to be a ConstraintLayout.
      return new FragmentLongTermRtsBinding((ConstraintLayout) rootView, averageSpeed,
          averageSpeedTitle, averageSpeedValue, btnReset, electricConsumption,
          electricConsumptionTitle, electricConsumptionValue, fuelConsumption, fuelConsumptionTitle,
          fuelConsumptionValue, resetLayout, shadow, space, statistics, subtitle, title,
          titleStatistics, travelDistance, travelDistanceTitle, travelDistanceValue, travelTime,
          travelTimeTitle, travelTimeValue);
    }
    // Example: with every view present except travelTimeValue, id last held R.id.travelTimeValue,
    // so its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
