/*
 * Wraps the layout_connected_dashboard_services view tree in an object holding typed references to
 * its service buttons, loading placeholders, flows, warning views and an included theft panel.
 * Both inflate overloads end in bind. bind looks up every required child by id in a fixed order,
 * and the private constructor only stores what bind found. An absent child stops the lookup and
 * raises a NullPointerException naming that id, so a returned binding always has every field set.
 * Callers use getRoot to place the tree and use the public fields to drive the views.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.OperationButtonWidget;
import qualaza.lamborghini.dashboard.ui.common.custom_view.OperationButtonWidgetLoading;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.widget.PhoneRotationWidget;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * All fields are final and set once by the private constructor, so a binding stays tied to the
 * single view tree it was built from.
 */
public final class LayoutConnectedDashboardServicesBinding implements ViewBinding {
  /**
   * The tree's top view is kept private and exposed only through getRoot. bind gets it by casting
   * the view it was given, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OperationButtonWidget btnCurfew;

  @NonNull
  public final OperationButtonWidget btnGeofence;

  @NonNull
  public final OperationButtonWidget btnPilopa;

  @NonNull
  public final OperationButtonWidget btnRAH;

  @NonNull
  public final OperationButtonWidget btnRemoteBatteryChargeService;

  @NonNull
  public final OperationButtonWidget btnRemotePreClimatisation;

  @NonNull
  public final OperationButtonWidget btnSpeed;

  @NonNull
  public final OperationButtonWidget btnVTS;

  @NonNull
  public final OperationButtonWidget btnValet;

  /**
   * Holds a nested binding rather than a View, so the included panel's children are reached
   * through that object instead of by further id lookups in this class.
   */
  @NonNull
  public final WidgetVtsTheftBinding layoutCallTheft;

  @NonNull
  public final ConstraintLayout layoutConnectedService;

  /**
   * The loading containers, flows and placeholders sit alongside the real service layout. bind
   * demands all of them, so both sets exist in the tree at once, and choosing which one shows is
   * left to the caller.
   */
  @NonNull
  public final ConstraintLayout layoutConnectedServiceLoading;

  @NonNull
  public final ConstraintLayout layoutWrningsLoading;

  @NonNull
  public final PhoneRotationWidget phoneRotationWidget;

  @NonNull
  public final OperationButtonWidgetLoading serviceLoading1;

  @NonNull
  public final OperationButtonWidgetLoading serviceLoading2;

  @NonNull
  public final OperationButtonWidgetLoading serviceLoading3;

  @NonNull
  public final OperationButtonWidgetLoading serviceLoading4;

  @NonNull
  public final OperationButtonWidgetLoading serviceLoading5;

  @NonNull
  public final Flow servicesFlow;

  @NonNull
  public final Flow servicesFlowLoading;

  @NonNull
  public final ShimmerFrameLayout shimmerWarning;

  @NonNull
  public final LamboTextView txtWarnings;

  @NonNull
  public final View wl;

  /**
   * Private, so bind is the only way to build an instance. It receives views that bind has already
   * checked for null, in the same order as the fields.
   */
  private LayoutConnectedDashboardServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull OperationButtonWidget btnCurfew, @NonNull OperationButtonWidget btnGeofence,
      @NonNull OperationButtonWidget btnPilopa, @NonNull OperationButtonWidget btnRAH,
      @NonNull OperationButtonWidget btnRemoteBatteryChargeService,
      @NonNull OperationButtonWidget btnRemotePreClimatisation,
      @NonNull OperationButtonWidget btnSpeed, @NonNull OperationButtonWidget btnVTS,
      @NonNull OperationButtonWidget btnValet, @NonNull WidgetVtsTheftBinding layoutCallTheft,
      @NonNull ConstraintLayout layoutConnectedService,
      @NonNull ConstraintLayout layoutConnectedServiceLoading,
      @NonNull ConstraintLayout layoutWrningsLoading,
      @NonNull PhoneRotationWidget phoneRotationWidget,
      @NonNull OperationButtonWidgetLoading serviceLoading1,
      @NonNull OperationButtonWidgetLoading serviceLoading2,
      @NonNull OperationButtonWidgetLoading serviceLoading3,
      @NonNull OperationButtonWidgetLoading serviceLoading4,
      @NonNull OperationButtonWidgetLoading serviceLoading5, @NonNull Flow servicesFlow,
      @NonNull Flow servicesFlowLoading, @NonNull ShimmerFrameLayout shimmerWarning,
      @NonNull LamboTextView txtWarnings, @NonNull View wl) {
    this.rootView = rootView;
    this.btnCurfew = btnCurfew;
    this.btnGeofence = btnGeofence;
    this.btnPilopa = btnPilopa;
    this.btnRAH = btnRAH;
    this.btnRemoteBatteryChargeService = btnRemoteBatteryChargeService;
    this.btnRemotePreClimatisation = btnRemotePreClimatisation;
    this.btnSpeed = btnSpeed;
    this.btnVTS = btnVTS;
    this.btnValet = btnValet;
    this.layoutCallTheft = layoutCallTheft;
    this.layoutConnectedService = layoutConnectedService;
    this.layoutConnectedServiceLoading = layoutConnectedServiceLoading;
    this.layoutWrningsLoading = layoutWrningsLoading;
    this.phoneRotationWidget = phoneRotationWidget;
    this.serviceLoading1 = serviceLoading1;
    this.serviceLoading2 = serviceLoading2;
    this.serviceLoading3 = serviceLoading3;
    this.serviceLoading4 = serviceLoading4;
    this.serviceLoading5 = serviceLoading5;
    this.servicesFlow = servicesFlow;
    this.servicesFlowLoading = servicesFlowLoading;
    this.shimmerWarning = shimmerWarning;
    this.txtWarnings = txtWarnings;
    this.wl = wl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectedDashboardServicesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated without a parent's layout params and left
    // detached, for the caller to add somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConnectedDashboardServicesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. When attaching,
    // LayoutInflater.inflate would return the parent rather than the inflated view. Attaching
    // through the explicit addView below keeps root pointing at this layout's own top view, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.layout_connected_dashboard_services, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. When it is false, parent only supplies layout params for the root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the freshly inflated view, so a layout lacking any required id fails here before a
    // binding is returned.
    return bind(root);
  }

  @NonNull
  public static LayoutConnectedDashboardServicesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // The labelled block lets any failed lookup jump to the error path with one break. Reaching
    // the return at its end means every lookup succeeded.
    missingId: {
      // Lookups run in field order, and id is reassigned before each one, so after a break it
      // still holds the id that was not found. For example, if btnCurfew is found but btnGeofence
      // is not, the second check breaks with id equal to R.id.btnGeofence, and none of the later
      // views is looked up.
      id = R.id.btnCurfew;
      // A null result means no view with that id was found. The result's type is fixed by the
      // assignment, so a view of another class carrying this id fails with a ClassCastException
      // rather than taking the missing-id path.
      OperationButtonWidget btnCurfew = ViewBindings.findChildViewById(rootView, id);
      if (btnCurfew == null) {
        break missingId;
      }

      id = R.id.btnGeofence;
      OperationButtonWidget btnGeofence = ViewBindings.findChildViewById(rootView, id);
      if (btnGeofence == null) {
        break missingId;
      }

      id = R.id.btnPilopa;
      OperationButtonWidget btnPilopa = ViewBindings.findChildViewById(rootView, id);
      if (btnPilopa == null) {
        break missingId;
      }

      id = R.id.btnRAH;
      OperationButtonWidget btnRAH = ViewBindings.findChildViewById(rootView, id);
      if (btnRAH == null) {
        break missingId;
      }

      id = R.id.btnRemoteBatteryChargeService;
      OperationButtonWidget btnRemoteBatteryChargeService = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoteBatteryChargeService == null) {
        break missingId;
      }

      id = R.id.btnRemotePreClimatisation;
      OperationButtonWidget btnRemotePreClimatisation = ViewBindings.findChildViewById(rootView, id);
      if (btnRemotePreClimatisation == null) {
        break missingId;
      }

      id = R.id.btnSpeed;
      OperationButtonWidget btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btnVTS;
      OperationButtonWidget btnVTS = ViewBindings.findChildViewById(rootView, id);
      if (btnVTS == null) {
        break missingId;
      }

      id = R.id.btnValet;
      OperationButtonWidget btnValet = ViewBindings.findChildViewById(rootView, id);
      if (btnValet == null) {
        break missingId;
      }

      id = R.id.layoutCallTheft;
      View layoutCallTheft = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallTheft == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding as soon as it is found. Whatever
      // WidgetVtsTheftBinding.bind throws propagates from here unchanged and bypasses the
      // missing-id message below.
      WidgetVtsTheftBinding binding_layoutCallTheft = WidgetVtsTheftBinding.bind(layoutCallTheft);

      // This id and the next one use snake_case resource names while the fields are camelCase.
      // Renaming either id in the layout means changing the R.id reference here as well.
      id = R.id.layout_connected_service;
      ConstraintLayout layoutConnectedService = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectedService == null) {
        break missingId;
      }

      id = R.id.layout_connected_service_loading;
      ConstraintLayout layoutConnectedServiceLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectedServiceLoading == null) {
        break missingId;
      }

      id = R.id.layoutWrningsLoading;
      ConstraintLayout layoutWrningsLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutWrningsLoading == null) {
        break missingId;
      }

      id = R.id.phoneRotationWidget;
      PhoneRotationWidget phoneRotationWidget = ViewBindings.findChildViewById(rootView, id);
      if (phoneRotationWidget == null) {
        break missingId;
      }

      id = R.id.serviceLoading1;
      OperationButtonWidgetLoading serviceLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (serviceLoading1 == null) {
        break missingId;
      }

      id = R.id.serviceLoading2;
      OperationButtonWidgetLoading serviceLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (serviceLoading2 == null) {
        break missingId;
      }

      id = R.id.serviceLoading3;
      OperationButtonWidgetLoading serviceLoading3 = ViewBindings.findChildViewById(rootView, id);
      if (serviceLoading3 == null) {
        break missingId;
      }

      id = R.id.serviceLoading4;
      OperationButtonWidgetLoading serviceLoading4 = ViewBindings.findChildViewById(rootView, id);
      if (serviceLoading4 == null) {
        break missingId;
      }

      id = R.id.serviceLoading5;
      OperationButtonWidgetLoading serviceLoading5 = ViewBindings.findChildViewById(rootView, id);
      if (serviceLoading5 == null) {
        break missingId;
      }

      id = R.id.servicesFlow;
      Flow servicesFlow = ViewBindings.findChildViewById(rootView, id);
      if (servicesFlow == null) {
        break missingId;
      }

      id = R.id.servicesFlowLoading;
      Flow servicesFlowLoading = ViewBindings.findChildViewById(rootView, id);
      if (servicesFlowLoading == null) {
        break missingId;
      }

      id = R.id.shimmerWarning;
      ShimmerFrameLayout shimmerWarning = ViewBindings.findChildViewById(rootView, id);
      if (shimmerWarning == null) {
        break missingId;
      }

      id = R.id.txtWarnings;
      LamboTextView txtWarnings = ViewBindings.findChildViewById(rootView, id);
      if (txtWarnings == null) {
        break missingId;
      }

      // wl is fetched as a plain View, so any view type carrying this id satisfies the check.
      id = R.id.wl;
      View wl = ViewBindings.findChildViewById(rootView, id);
      if (wl == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups pass, so a root of another
      // type fails here with a ClassCastException even when every child was found.
      return new LayoutConnectedDashboardServicesBinding((ConstraintLayout) rootView, btnCurfew,
          btnGeofence, btnPilopa, btnRAH, btnRemoteBatteryChargeService,
          btnRemotePreClimatisation, btnSpeed, btnVTS, btnValet, binding_layoutCallTheft,
          layoutConnectedService, layoutConnectedServiceLoading, layoutWrningsLoading,
          phoneRotationWidget, serviceLoading1, serviceLoading2, serviceLoading3, serviceLoading4,
          serviceLoading5, servicesFlow, servicesFlowLoading, shimmerWarning, txtWarnings, wl);
    }
    // getResourceName turns the numeric id into a package:type/name string. For example, a layout
    // without btnSpeed produces a message ending in id/btnSpeed.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. Later missing ids stay unreported until this one is
    // present in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
