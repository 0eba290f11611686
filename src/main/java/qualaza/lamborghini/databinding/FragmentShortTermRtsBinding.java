/*
 * Holds typed references to the views of the fragment_short_term_rts layout so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which pass the new tree on to bind, or hands an already inflated tree straight to bind.
 * bind resolves seventeen child views by ID, in the same order as the fields, and builds an
 * instance only when every one is present; otherwise it throws. All fields are final, so the
 * references never change for the life of an instance.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.OperationButtonWidget;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Implementing ViewBinding lets code written against that interface call getRoot without knowing
 * this concrete layout.
 */
public final class FragmentShortTermRtsBinding implements ViewBinding {
  /**
   * Top view of the inflated tree; it is private and reachable only through getRoot, which narrows
   * the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView btnArrowLeft;

  @NonNull
  public final ImageView btnArrowRight;

  @NonNull
  public final OperationButtonWidget btnAverageSpeed;

  @NonNull
  public final OperationButtonWidget btnElectricConsumption;

  @NonNull
  public final OperationButtonWidget btnFuelConsumption;

  @NonNull
  public final OperationButtonWidget btnTravelDistance;

  @NonNull
  public final OperationButtonWidget btnTravelTime;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final LamboTextView date;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final LamboTextView days;

  @NonNull
  public final ConstraintLayout monthPicker;

  /**
   * Chart view from the MPAndroidChart library; the binding only holds the reference and sets no
   * data or styling on it.
   */
  @NonNull
  public final BarChart rtsChart;

  /**
   * A ConstraintLayout Flow helper is looked up like any other view, so its ID must exist in the
   * layout or bind fails just as it would for a visible widget.
   */
  @NonNull
  public final Flow statistics;

  @NonNull
  public final LamboTextView titleStatistics;

  @NonNull
  public final LamboTextView txtUnit;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null before calling here.
   */
  private FragmentShortTermRtsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView btnArrowLeft, @NonNull ImageView btnArrowRight,
      @NonNull OperationButtonWidget btnAverageSpeed,
      @NonNull OperationButtonWidget btnElectricConsumption,
      @NonNull OperationButtonWidget btnFuelConsumption,
      @NonNull OperationButtonWidget btnTravelDistance,
      @NonNull OperationButtonWidget btnTravelTime, @NonNull ImageView calendarIcon,
      @NonNull LamboTextView date, @NonNull LinearLayout dateLayout, @NonNull LamboTextView days,
      @NonNull ConstraintLayout monthPicker, @NonNull BarChart rtsChart,
      @NonNull Flow statistics, @NonNull LamboTextView titleStatistics,
      @NonNull LamboTextView txtUnit) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnArrowLeft = btnArrowLeft;
    this.btnArrowRight = btnArrowRight;
    this.btnAverageSpeed = btnAverageSpeed;
    this.btnElectricConsumption = btnElectricConsumption;
    this.btnFuelConsumption = btnFuelConsumption;
    this.btnTravelDistance = btnTravelDistance;
    this.btnTravelTime = btnTravelTime;
    this.calendarIcon = calendarIcon;
    this.date = date;
    this.dateLayout = dateLayout;
    this.days = days;
    this.monthPicker = monthPicker;
    this.rtsChart = rtsChart;
    this.statistics = statistics;
    this.titleStatistics = titleStatistics;
    this.txtUnit = txtUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentShortTermRtsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortTermRtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and adds the root afterwards, so parent is used
    // only to build layout params during inflation. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_short_term_rts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortTermRtsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labelled block lets any failed check jump to the error path after it with a single
    // break, instead of nesting seventeen ifs.
    missingId: {
      // Each step assigns id before searching, so after a break id still names the view that was
      // not found. Example: a layout that lacks only txtUnit passes the first sixteen lookups,
      // leaves id equal to R.id.txtUnit, and the message ends with that ID's resource name.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnArrowLeft;
      ImageView btnArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnArrowLeft == null) {
        break missingId;
      }

      id = R.id.btnArrowRight;
      ImageView btnArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (btnArrowRight == null) {
        break missingId;
      }

      id = R.id.btnAverageSpeed;
      // findChildViewById is generic over the assigned type, so a view with this ID that is not an
      // OperationButtonWidget throws ClassCastException here instead of reaching the null check.
      OperationButtonWidget btnAverageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnAverageSpeed == null) {
        break missingId;
      }

      id = R.id.btnElectricConsumption;
      OperationButtonWidget btnElectricConsumption = ViewBindings.findChildViewById(rootView, id);
      if (btnElectricConsumption == null) {
        break missingId;
      }

      id = R.id.btnFuelConsumption;
      OperationButtonWidget btnFuelConsumption = ViewBindings.findChildViewById(rootView, id);
      if (btnFuelConsumption == null) {
        break missingId;
      }

      id = R.id.btnTravelDistance;
      OperationButtonWidget btnTravelDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnTravelDistance == null) {
        break missingId;
      }

      id = R.id.btnTravelTime;
      OperationButtonWidget btnTravelTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTravelTime == null) {
        break missingId;
      }

      id = R.id.calendarIcon;
      ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.date;
      LamboTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.days;
      LamboTextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      ConstraintLayout monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.rtsChart;
      BarChart rtsChart = ViewBindings.findChildViewById(rootView, id);
      if (rtsChart == null) {
        break missingId;
      }

      id = R.id.statistics;
      Flow statistics = ViewBindings.findChildViewById(rootView, id);
      if (statistics == null) {
        break missingId;
      }

      id = R.id.titleStatistics;
      LamboTextView titleStatistics = ViewBindings.findChildViewById(rootView, id);
      if (titleStatistics == null) {
        break missingId;
      }

      id = R.id.txtUnit;
      LamboTextView txtUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtUnit == null) {
        break missingId;
      }

      // The cast requires the tree's top view to be a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new FragmentShortTermRtsBinding((ConstraintLayout) rootView, bottomLine, btnArrowLeft,
          btnArrowRight, btnAverageSpeed, btnElectricConsumption, btnFuelConsumption,
          btnTravelDistance, btnTravelTime, calendarIcon, date, dateLayout, days, monthPicker,
          rtsChart, statistics, titleStatistics, txtUnit);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its package, type
    // and entry name, so the message shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
