/*
 * Holds typed references to the fifteen child views of the fragment_during_production layout and
 * to its ConstraintLayout root, so callers use fields instead of repeated id lookups. Either
 * inflate overload builds the view tree and hands it to bind. bind finds every child by id in a
 * fixed order and only then creates the instance through the private constructor. One missing
 * child stops binding with a NullPointerException that names it, so any instance that exists has
 * every field set.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.car_services.widgets.CarServicesWidget;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;
import qualaza.lamborghini.widgets.OwnershipLogoWidget;

public final class FragmentDuringProductionBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind casts the view it receives to ConstraintLayout, so a
   * layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnSeeAllConfiguration;

  @NonNull
  public final ConstraintLayout carServicesContainer;

  @NonNull
  public final CarServicesWidget carServicesWidget;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Flow flowComsumption;

  @NonNull
  public final OwnershipLogoWidget layoutCarLogo;

  @NonNull
  public final ConstraintLayout layoutComsumtionTop;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtConsumptionTop;

  @NonNull
  public final LamboTextView txtDescription;

  @NonNull
  public final LamboTextView txtDescriptionSub;

  @NonNull
  public final LamboTextView txtEmissionTop;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup returned non-null; arguments are stored exactly as passed.
   */
  private FragmentDuringProductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnSeeAllConfiguration,
      @NonNull ConstraintLayout carServicesContainer, @NonNull CarServicesWidget carServicesWidget,
      @NonNull FrameLayout container, @NonNull Flow flowComsumption,
      @NonNull OwnershipLogoWidget layoutCarLogo, @NonNull ConstraintLayout layoutComsumtionTop,
      @NonNull RecyclerView recyclerItems, @NonNull RecyclerView rvImages,
      @NonNull NestedScrollView scrollView, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView txtConsumptionTop, @NonNull LamboTextView txtDescription,
      @NonNull LamboTextView txtDescriptionSub, @NonNull LamboTextView txtEmissionTop) {
    this.rootView = rootView;
    this.btnSeeAllConfiguration = btnSeeAllConfiguration;
    this.carServicesContainer = carServicesContainer;
    this.carServicesWidget = carServicesWidget;
    this.container = container;
    this.flowComsumption = flowComsumption;
    this.layoutCarLogo = layoutCarLogo;
    this.layoutComsumtionTop = layoutComsumtionTop;
    this.recyclerItems = recyclerItems;
    this.rvImages = rvImages;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtConsumptionTop = txtConsumptionTop;
    this.txtDescription = txtDescription;
    this.txtDescriptionSub = txtDescriptionSub;
    this.txtEmissionTop = txtEmissionTop;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's XML layout parameters are not resolved against any container
   * and nothing is attached.
   */
  @NonNull
  public static FragmentDuringProductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDuringProductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root; attach
    // stays false so that inflate returns the new root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_during_production, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDuringProductionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Each step stores its id before searching, so after a break id holds the first id that was
    // not found and later lookups never run; if toolbar is absent, the ten lookups before it
    // succeed and the message names R.id.toolbar.
    missingId: {
      id = R.id.btnSeeAllConfiguration;
      // findChildViewById returns null when no view beneath rootView has this id; its result takes
      // the type of the variable, so a view of another class at this id throws ClassCastException
      // instead of reaching the null check.
      LamboButton btnSeeAllConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAllConfiguration == null) {
        break missingId;
      }

      id = R.id.car_services_container;
      ConstraintLayout carServicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (carServicesContainer == null) {
        break missingId;
      }

      id = R.id.car_services_widget;
      CarServicesWidget carServicesWidget = ViewBindings.findChildViewById(rootView, id);
      if (carServicesWidget == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flowComsumption;
      Flow flowComsumption = ViewBindings.findChildViewById(rootView, id);
      if (flowComsumption == null) {
        break missingId;
      }

      id = R.id.layoutCarLogo;
      OwnershipLogoWidget layoutCarLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarLogo == null) {
        break missingId;
      }

      id = R.id.layoutComsumtionTop;
      ConstraintLayout layoutComsumtionTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutComsumtionTop == null) {
        break missingId;
      }

      id = R.id.recyclerItems;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtConsumptionTop;
      LamboTextView txtConsumptionTop = ViewBindings.findChildViewById(rootView, id);
      if (txtConsumptionTop == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      LamboTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtDescriptionSub;
      LamboTextView txtDescriptionSub = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionSub == null) {
        break missingId;
      }

      id = R.id.txtEmissionTop;
      LamboTextView txtEmissionTop = ViewBindings.findChildViewById(rootView, id);
      if (txtEmissionTop == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups, so a missing child is reported before a
      // wrong root type.
      return new FragmentDuringProductionBinding((ConstraintLayout) rootView,
          btnSeeAllConfiguration, carServicesContainer, carServicesWidget, container,
          flowComsumption, layoutCarLogo, layoutComsumtionTop, recyclerItems, rvImages, scrollView,
          toolbar, txtConsumptionTop, txtDescription, txtDescriptionSub, txtEmissionTop);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
