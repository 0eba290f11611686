/*
 * Resolves every view of the fragment_select_timer_battery layout into typed final fields, so a
 * caller reaches the timer screen's button, switches, texts, list and day rows without repeated
 * lookups. An instance is only ever built by bind, either directly on an existing view tree or
 * through an inflate overload that inflates the layout first and then calls bind. bind looks each
 * id up beneath the root in a fixed order and wraps each of the eight day-row views in its own
 * ItemSelectDaysBinding. It creates the object only once every lookup has succeeded; otherwise it
 * throws. The instance holds plain references into the inflated hierarchy and keeps no other
 * state.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * This class provides 'View Binding' for "fragment_select_timer_battery.xml".
 */
public final class FragmentSelectTimerBatteryBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; it is the same object later stored in
   * mainLay, because bind passes rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The all-days row and the seven weekday fields below are nested bindings, not views; each one
   * wraps an included row that bind found by id and passed to ItemSelectDaysBinding.bind.
   */
  @NonNull
  public final ItemSelectDaysBinding allDays;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final LamboTextView chooseDay;

  @NonNull
  public final LamboTextView choosePeriod;

  @NonNull
  public final LamboTextView climaTitle;

  @NonNull
  public final ConstraintLayout containerChargingPeriod;

  @NonNull
  public final ConstraintLayout containerClima;

  @NonNull
  public final ConstraintLayout containerDays;

  @NonNull
  public final ConstraintLayout containerDepartureTime;

  @NonNull
  public final ConstraintLayout containerRepeatClima;

  @NonNull
  public final LamboTextView descriptionClima;

  @NonNull
  public final LamboTextView endTitle;

  @NonNull
  public final LamboTextView endValue;

  @NonNull
  public final ItemSelectDaysBinding friday;

  @NonNull
  public final LamboTextView fromTitle;

  @NonNull
  public final LamboTextView fromValue;

  @NonNull
  public final LamboTextView hour;

  @NonNull
  public final LamboImageView iconChargingPeriod;

  @NonNull
  public final LamboImageView iconClima;

  @NonNull
  public final LamboImageView iconDepartureTime;

  @NonNull
  public final LamboImageView iconRepeatTime;

  /**
   * The divider and connector fields are typed as plain View, so callers can only use generic View
   * operations such as visibility or layout params on them without casting.
   */
  @NonNull
  public final View ivDivConnectorClima;

  @NonNull
  public final View ivDivConnectorDepartureTime;

  @NonNull
  public final View ivDivEnd;

  @NonNull
  public final View ivDivRepeatTimer;

  @NonNull
  public final View ivDivStart;

  @NonNull
  public final ConstraintLayout layEnd;

  @NonNull
  public final ConstraintLayout layFrom;

  @NonNull
  public final ConstraintLayout layoutConnectedRvDays;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it always refers to
   * the same object as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout mainLay;

  /**
   * Unlike mainLay, this layout is found among the root's descendants by the main_layout id, so it
   * is a separate nested container and never the root itself.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ItemSelectDaysBinding monday;

  /**
   * Loading indicator; together with servicesFlowLoading it is a required view like every other
   * field, so code may toggle it without null checks.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LamboTextView repeatDescription;

  @NonNull
  public final LamboTextView repeatTimer;

  /**
   * Only the RecyclerView reference is held here; no adapter or layout manager is set by this
   * class, so the owning screen must attach them before items appear.
   */
  @NonNull
  public final RecyclerView rvDays;

  @NonNull
  public final ItemSelectDaysBinding saturday;

  /**
   * A constraint helper from the Flow widget that arranges the views it references; it is itself a
   * view found by id, so it is checked for presence like the others.
   */
  @NonNull
  public final Flow servicesFlowLoading;

  @NonNull
  public final ItemSelectDaysBinding sunday;

  @NonNull
  public final LamboSwitch switchChargingPeriod;

  @NonNull
  public final LamboSwitch switchClima;

  @NonNull
  public final LamboSwitch switchRepeatTimer;

  @NonNull
  public final ItemSelectDaysBinding thursday;

  @NonNull
  public final LamboTextView titleChargingPeriod;

  @NonNull
  public final LamboTextView titleDepartureTime;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final ItemSelectDaysBinding tuesday;

  @NonNull
  public final ItemSelectDaysBinding wednesday;

  private FragmentSelectTimerBatteryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSelectDaysBinding allDays, @NonNull ConstraintLayout bottomLayout,
      @NonNull LamboMaterialButton btnConfirm, @NonNull LamboTextView chooseDay,
      @NonNull LamboTextView choosePeriod, @NonNull LamboTextView climaTitle,
      @NonNull ConstraintLayout containerChargingPeriod, @NonNull ConstraintLayout containerClima,
      @NonNull ConstraintLayout containerDays, @NonNull ConstraintLayout containerDepartureTime,
      @NonNull ConstraintLayout containerRepeatClima, @NonNull LamboTextView descriptionClima,
      @NonNull LamboTextView endTitle, @NonNull LamboTextView endValue,
      @NonNull ItemSelectDaysBinding friday, @NonNull LamboTextView fromTitle,
      @NonNull LamboTextView fromValue, @NonNull LamboTextView hour,
      @NonNull LamboImageView iconChargingPeriod, @NonNull LamboImageView iconClima,
      @NonNull LamboImageView iconDepartureTime, @NonNull LamboImageView iconRepeatTime,
      @NonNull View ivDivConnectorClima, @NonNull View ivDivConnectorDepartureTime,
      @NonNull View ivDivEnd, @NonNull View ivDivRepeatTimer, @NonNull View ivDivStart,
      @NonNull ConstraintLayout layEnd, @NonNull ConstraintLayout layFrom,
      @NonNull ConstraintLayout layoutConnectedRvDays, @NonNull ConstraintLayout mainLay,
      @NonNull ConstraintLayout mainLayout, @NonNull ItemSelectDaysBinding monday,
      @NonNull ProgressBar progressBar, @NonNull LamboTextView repeatDescription,
      @NonNull LamboTextView repeatTimer, @NonNull RecyclerView rvDays,
      @NonNull ItemSelectDaysBinding saturday, @NonNull Flow servicesFlowLoading,
      @NonNull ItemSelectDaysBinding sunday, @NonNull LamboSwitch switchChargingPeriod,
      @NonNull LamboSwitch switchClima, @NonNull LamboSwitch switchRepeatTimer,
      @NonNull ItemSelectDaysBinding thursday, @NonNull LamboTextView titleChargingPeriod,
      @NonNull LamboTextView titleDepartureTime, @NonNull LamboToolbar toolbar,
      @NonNull ItemSelectDaysBinding tuesday, @NonNull ItemSelectDaysBinding wednesday) {
    this.rootView = rootView;
    this.allDays = allDays;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.chooseDay = chooseDay;
    this.choosePeriod = choosePeriod;
    this.climaTitle = climaTitle;
    this.containerChargingPeriod = containerChargingPeriod;
    this.containerClima = containerClima;
    this.containerDays = containerDays;
    this.containerDepartureTime = containerDepartureTime;
    this.containerRepeatClima = containerRepeatClima;
    this.descriptionClima = descriptionClima;
    this.endTitle = endTitle;
    this.endValue = endValue;
    this.friday = friday;
    this.fromTitle = fromTitle;
    this.fromValue = fromValue;
    this.hour = hour;
    this.iconChargingPeriod = iconChargingPeriod;
    this.iconClima = iconClima;
    this.iconDepartureTime = iconDepartureTime;
    this.iconRepeatTime = iconRepeatTime;
    this.ivDivConnectorClima = ivDivConnectorClima;
    this.ivDivConnectorDepartureTime = ivDivConnectorDepartureTime;
    this.ivDivEnd = ivDivEnd;
    this.ivDivRepeatTimer = ivDivRepeatTimer;
    this.ivDivStart = ivDivStart;
    this.layEnd = layEnd;
    this.layFrom = layFrom;
    this.layoutConnectedRvDays = layoutConnectedRvDays;
    this.mainLay = mainLay;
    this.mainLayout = mainLayout;
    this.monday = monday;
    this.progressBar = progressBar;
    this.repeatDescription = repeatDescription;
    this.repeatTimer = repeatTimer;
    this.rvDays = rvDays;
    this.saturday = saturday;
    this.servicesFlowLoading = servicesFlowLoading;
    this.sunday = sunday;
    this.switchChargingPeriod = switchChargingPeriod;
    this.switchClima = switchClima;
    this.switchRepeatTimer = switchRepeatTimer;
    this.thursday = thursday;
    this.titleChargingPeriod = titleChargingPeriod;
    this.titleDepartureTime = titleDepartureTime;
    this.toolbar = toolbar;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
  }

  /**
   * Satisfies the ViewBinding contract; a fragment typically returns this from its view-creation
   * callback, and it is the same ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no layout params from a parent and is not attached
   * anywhere, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentSelectTimerBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false; with attachToParent true
   * and a null parent, the addView call below throws a NullPointerException.
   */
  @NonNull
  public static FragmentSelectTimerBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false, even when the caller asked to attach.
    // Passing parent still lets the inflater build layout params suited to that parent, and the
    // return value is then the inflated root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_select_timer_battery, parent, false);
    // Attaching by hand after inflation keeps root pointing at this layout's own root, so bind
    // below searches the correct tree whether or not the view was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all required views under rootView in the order shown and returns a fully populated
   * binding, or throws if any one is absent; rootView must be a ConstraintLayout, because it is
   * cast to one both for mainLay and for the root field.
   */
  @NonNull
  public static FragmentSelectTimerBatteryBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // Labelled block: every failed lookup breaks out to the error path after the block, and only a
    // run in which no lookup fails reaches the return at the end.
    missingId: {
      // id is updated before each lookup, so on failure it still holds the id that was just
      // missed. For example, if allDays is present but bottomLayout is absent, the break leaves id
      // equal to R.id.bottomLayout, and that name is reported.
      id = R.id.allDays;
      // findChildViewById searches the descendants of rootView, not rootView itself, which is why
      // the root is assigned to mainLay by cast further down instead of being looked up.
      View allDays = ViewBindings.findChildViewById(rootView, id);
      if (allDays == null) {
        break missingId;
      }
      // The included row is turned into its own nested binding right after its view is found; any
      // checks for the row's inner views happen inside ItemSelectDaysBinding.bind, before the
      // remaining lookups here continue.
      ItemSelectDaysBinding binding_allDays = ItemSelectDaysBinding.bind(allDays);

      id = R.id.bottomLayout;
      // The lookup is generic in its return type, so the view is cast when assigned: a view with
      // this id but of another class makes the assignment throw ClassCastException instead of
      // taking the missing-view path.
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.chooseDay;
      LamboTextView chooseDay = ViewBindings.findChildViewById(rootView, id);
      if (chooseDay == null) {
        break missingId;
      }

      id = R.id.choosePeriod;
      LamboTextView choosePeriod = ViewBindings.findChildViewById(rootView, id);
      if (choosePeriod == null) {
        break missingId;
      }

      id = R.id.climaTitle;
      LamboTextView climaTitle = ViewBindings.findChildViewById(rootView, id);
      if (climaTitle == null) {
        break missingId;
      }

      id = R.id.containerChargingPeriod;
      ConstraintLayout containerChargingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (containerChargingPeriod == null) {
        break missingId;
      }

      id = R.id.containerClima;
      ConstraintLayout containerClima = ViewBindings.findChildViewById(rootView, id);
      if (containerClima == null) {
        break missingId;
      }

      id = R.id.containerDays;
      ConstraintLayout containerDays = ViewBindings.findChildViewById(rootView, id);
      if (containerDays == null) {
        break missingId;
      }

      id = R.id.containerDepartureTime;
      ConstraintLayout containerDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (containerDepartureTime == null) {
        break missingId;
      }

      id = R.id.containerRepeatClima;
      ConstraintLayout containerRepeatClima = ViewBindings.findChildViewById(rootView, id);
      if (containerRepeatClima == null) {
        break missingId;
      }

      id = R.id.descriptionClima;
      LamboTextView descriptionClima = ViewBindings.findChildViewById(rootView, id);
      if (descriptionClima == null) {
        break missingId;
      }

      id = R.id.endTitle;
      LamboTextView endTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTitle == null) {
        break missingId;
      }

      id = R.id.endValue;
      LamboTextView endValue = ViewBindings.findChildViewById(rootView, id);
      if (endValue == null) {
        break missingId;
      }

      id = R.id.friday;
      View friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }
      ItemSelectDaysBinding binding_friday = ItemSelectDaysBinding.bind(friday);

      id = R.id.fromTitle;
      LamboTextView fromTitle = ViewBindings.findChildViewById(rootView, id);
      if (fromTitle == null) {
        break missingId;
      }

      id = R.id.fromValue;
      LamboTextView fromValue = ViewBindings.findChildViewById(rootView, id);
      if (fromValue == null) {
        break missingId;
      }

      id = R.id.hour;
      LamboTextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.iconChargingPeriod;
      LamboImageView iconChargingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (iconChargingPeriod == null) {
        break missingId;
      }

      id = R.id.iconClima;
      LamboImageView iconClima = ViewBindings.findChildViewById(rootView, id);
      if (iconClima == null) {
        break missingId;
      }

      id = R.id.iconDepartureTime;
      LamboImageView iconDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (iconDepartureTime == null) {
        break missingId;
      }

      id = R.id.iconRepeatTime;
      LamboImageView iconRepeatTime = ViewBindings.findChildViewById(rootView, id);
      if (iconRepeatTime == null) {
        break missingId;
      }

      id = R.id.ivDivConnectorClima;
      View ivDivConnectorClima = ViewBindings.findChildViewById(rootView, id);
      if (ivDivConnectorClima == null) {
        break missingId;
      }

      id = R.id.ivDivConnectorDepartureTime;
      View ivDivConnectorDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (ivDivConnectorDepartureTime == null) {
        break missingId;
      }

      id = R.id.ivDivEnd;
      View ivDivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivDivEnd == null) {
        break missingId;
      }

      id = R.id.ivDivRepeatTimer;
      View ivDivRepeatTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivDivRepeatTimer == null) {
        break missingId;
      }

      id = R.id.ivDivStart;
      View ivDivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivDivStart == null) {
        break missingId;
      }

      id = R.id.lay_end;
      ConstraintLayout layEnd = ViewBindings.findChildViewById(rootView, id);
      if (layEnd == null) {
        break missingId;
      }

      id = R.id.lay_from;
      ConstraintLayout layFrom = ViewBindings.findChildViewById(rootView, id);
      if (layFrom == null) {
        break missingId;
      }

      id = R.id.layout_connected_rv_days;
      ConstraintLayout layoutConnectedRvDays = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectedRvDays == null) {
        break missingId;
      }

      // No null check is needed here, since rootView is a non-null parameter; the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout mainLay = (ConstraintLayout) rootView;

      // main_layout is looked up as a child, so this field differs from mainLay even though the
      // names are close; mixing the two up would target the root instead of the nested container.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.monday;
      View monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }
      ItemSelectDaysBinding binding_monday = ItemSelectDaysBinding.bind(monday);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.repeatDescription;
      LamboTextView repeatDescription = ViewBindings.findChildViewById(rootView, id);
      if (repeatDescription == null) {
        break missingId;
      }

      id = R.id.repeatTimer;
      LamboTextView repeatTimer = ViewBindings.findChildViewById(rootView, id);
      if (repeatTimer == null) {
        break missingId;
      }

      id = R.id.rvDays;
      RecyclerView rvDays = ViewBindings.findChildViewById(rootView, id);
      if (rvDays == null) {
        break missingId;
      }

      id = R.id.saturday;
      View saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }
      ItemSelectDaysBinding binding_saturday = ItemSelectDaysBinding.bind(saturday);

      id = R.id.servicesFlowLoading;
      Flow servicesFlowLoading = ViewBindings.findChildViewById(rootView, id);
      if (servicesFlowLoading == null) {
        break missingId;
      }

      id = R.id.sunday;
      View sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }
      ItemSelectDaysBinding binding_sunday = ItemSelectDaysBinding.bind(sunday);

      id = R.id.switchChargingPeriod;
      LamboSwitch switchChargingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (switchChargingPeriod == null) {
        break missingId;
      }

      id = R.id.switchClima;
      LamboSwitch switchClima = ViewBindings.findChildViewById(rootView, id);
      if (switchClima == null) {
        break missingId;
      }

      id = R.id.switchRepeatTimer;
      LamboSwitch switchRepeatTimer = ViewBindings.findChildViewById(rootView, id);
      if (switchRepeatTimer == null) {
        break missingId;
      }

      id = R.id.thursday;
      View thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }
      ItemSelectDaysBinding binding_thursday = ItemSelectDaysBinding.bind(thursday);

      id = R.id.titleChargingPeriod;
      LamboTextView titleChargingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (titleChargingPeriod == null) {
        break missingId;
      }

      id = R.id.titleDepartureTime;
      LamboTextView titleDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (titleDepartureTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tuesday;
      View tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }
      ItemSelectDaysBinding binding_tuesday = ItemSelectDaysBinding.bind(tuesday);

      id = R.id.wednesday;
      View wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }
      ItemSelectDaysBinding binding_wednesday = ItemSelectDaysBinding.bind(wednesday);

      // Reached only after all lookups have succeeded. The arguments must follow the constructor's
      // parameter order exactly, and several neighbouring parameters share a type, such as the
      // ConstraintLayout and text view runs, so a swapped pair would still compile but bind the
      // wrong views.
      return new FragmentSelectTimerBatteryBinding((ConstraintLayout) rootView, binding_allDays,
          bottomLayout, btnConfirm, chooseDay, choosePeriod, climaTitle, containerChargingPeriod,
          containerClima, containerDays, containerDepartureTime, containerRepeatClima,
          descriptionClima, endTitle, endValue, binding_friday, fromTitle, fromValue, hour,
          iconChargingPeriod, iconClima, iconDepartureTime, iconRepeatTime, ivDivConnectorClima,
          ivDivConnectorDepartureTime, ivDivEnd, ivDivRepeatTimer, ivDivStart, layEnd, layFrom,
          layoutConnectedRvDays, mainLay, mainLayout, binding_monday, progressBar, repeatDescription,
          repeatTimer, rvDays, binding_saturday, servicesFlowLoading, binding_sunday,
          switchChargingPeriod, switchClima, switchRepeatTimer, binding_thursday,
          titleChargingPeriod, titleDepartureTime, toolbar, binding_tuesday, binding_wednesday);
    }
    // Turns the numeric id of the first missing view into its full resource name, in the form
    // package:id/name, so the message names the view rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is a runtime exception rather than a null result, so inflate and bind either return
    // a complete binding or do not return at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
