/*
 * Binds the views of the fragment_virtual_car layout to typed final fields, so callers reach each
 * child without their own findViewById calls. Either inflate overload builds the layout and hands
 * its root to bind. bind looks up every required child by id in a fixed order and wraps the
 * included bottom_car_emission view in its own binding. The instance is built through the private
 * constructor only after every lookup succeeds. A missing child stops the chain with a
 * NullPointerException naming that resource, so a returned binding never holds a null field, and
 * its fields never change afterwards.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Holds one reference per required child plus the root; every field is final and set once in the
 * constructor, so a binding stays tied to the single view tree that was passed to bind.
 */
public final class FragmentVirtualCarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the given view to
   * ConstraintLayout, so a layout whose root is another class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the result of GarageCarEmissionBinding.bind on the bottom_car_emission view, not the
   * view itself, and is distinct from layoutCarEmission, which is looked up separately by its own
   * id.
   */
  @NonNull
  public final GarageCarEmissionBinding bottomCarEmission;

  @NonNull
  public final AppCompatImageView btnCreatePreOwned;

  @NonNull
  public final AppCompatImageView btnCreateVirtualCar;

  @NonNull
  public final ConstraintLayout carCartalogueLayoutInfo;

  @NonNull
  public final RecyclerView carCatalogueRecycler;

  @NonNull
  public final AppCompatTextView carModelSubtitle;

  @NonNull
  public final AppCompatTextView carModelTitle;

  @NonNull
  public final CardView cardCreateVirtualCar;

  @NonNull
  public final CardView cardPreOwned;

  @NonNull
  public final MaterialCardView cardShimmer;

  @NonNull
  public final AppCompatImageView ivDiscover;

  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  @NonNull
  public final ConstraintLayout layoutCarEmission;

  @NonNull
  public final ConstraintLayout layoutCarInfo;

  @NonNull
  public final LamboImageView nextSectionBackground;

  @NonNull
  public final LamboTextView nextTitle;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView rvVirtualCar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LamboTextView sectionTitle;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final LamboTextView textEntryPointWidgetTitle;

  @NonNull
  public final LamboTextView tvCarmodelConsumption;

  @NonNull
  public final LamboTextView tvCarmodelEmission;

  @NonNull
  public final LamboTextView txtCreatePreOwned;

  @NonNull
  public final LamboTextView txtCreateVirtualCar;

  @NonNull
  public final LamboTextView txtLoadVirtualCar;

  @NonNull
  public final LamboTextView txtPreOwnedHeader;

  @NonNull
  public final LamboTextView txtVirtualCarHeader;

  @NonNull
  public final LinearLayoutCompat virtualCarMainLayout;

  @NonNull
  public final LamboImageView widgetAddVirtualCarBg;

  @NonNull
  public final LamboImageView widgetPreownedBg;

  /**
   * Private, so instances come only from bind, which has already checked every argument; it only
   * stores the references, and its parameter order must match the call at the end of bind.
   */
  private FragmentVirtualCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull GarageCarEmissionBinding bottomCarEmission,
      @NonNull AppCompatImageView btnCreatePreOwned,
      @NonNull AppCompatImageView btnCreateVirtualCar,
      @NonNull ConstraintLayout carCartalogueLayoutInfo,
      @NonNull RecyclerView carCatalogueRecycler, @NonNull AppCompatTextView carModelSubtitle,
      @NonNull AppCompatTextView carModelTitle, @NonNull CardView cardCreateVirtualCar,
      @NonNull CardView cardPreOwned, @NonNull MaterialCardView cardShimmer,
      @NonNull AppCompatImageView ivDiscover, @NonNull AppCompatImageView ivEntryPointWidget,
      @NonNull ConstraintLayout layoutCarEmission, @NonNull ConstraintLayout layoutCarInfo,
      @NonNull LamboImageView nextSectionBackground, @NonNull LamboTextView nextTitle,
      @NonNull RecyclerView recyclerView2, @NonNull RecyclerView rvVirtualCar,
      @NonNull NestedScrollView scrollView, @NonNull LamboTextView sectionTitle,
      @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull LamboTextView textEntryPointWidgetTitle,
      @NonNull LamboTextView tvCarmodelConsumption, @NonNull LamboTextView tvCarmodelEmission,
      @NonNull LamboTextView txtCreatePreOwned, @NonNull LamboTextView txtCreateVirtualCar,
      @NonNull LamboTextView txtLoadVirtualCar, @NonNull LamboTextView txtPreOwnedHeader,
      @NonNull LamboTextView txtVirtualCarHeader, @NonNull LinearLayoutCompat virtualCarMainLayout,
      @NonNull LamboImageView widgetAddVirtualCarBg, @NonNull LamboImageView widgetPreownedBg) {
    this.rootView = rootView;
    this.bottomCarEmission = bottomCarEmission;
    this.btnCreatePreOwned = btnCreatePreOwned;
    this.btnCreateVirtualCar = btnCreateVirtualCar;
    this.carCartalogueLayoutInfo = carCartalogueLayoutInfo;
    this.carCatalogueRecycler = carCatalogueRecycler;
    this.carModelSubtitle = carModelSubtitle;
    this.carModelTitle = carModelTitle;
    this.cardCreateVirtualCar = cardCreateVirtualCar;
    this.cardPreOwned = cardPreOwned;
    this.cardShimmer = cardShimmer;
    this.ivDiscover = ivDiscover;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.layoutCarEmission = layoutCarEmission;
    this.layoutCarInfo = layoutCarInfo;
    this.nextSectionBackground = nextSectionBackground;
    this.nextTitle = nextTitle;
    this.recyclerView2 = recyclerView2;
    this.rvVirtualCar = rvVirtualCar;
    this.scrollView = scrollView;
    this.sectionTitle = sectionTitle;
    this.shimmerLayout = shimmerLayout;
    this.textEntryPointWidgetTitle = textEntryPointWidgetTitle;
    this.tvCarmodelConsumption = tvCarmodelConsumption;
    this.tvCarmodelEmission = tvCarmodelEmission;
    this.txtCreatePreOwned = txtCreatePreOwned;
    this.txtCreateVirtualCar = txtCreateVirtualCar;
    this.txtLoadVirtualCar = txtLoadVirtualCar;
    this.txtPreOwnedHeader = txtPreOwnedHeader;
    this.txtVirtualCarHeader = txtVirtualCarHeader;
    this.virtualCarMainLayout = virtualCarMainLayout;
    this.widgetAddVirtualCarBg = widgetAddVirtualCarBg;
    this.widgetPreownedBg = widgetPreownedBg;
  }

  /**
   * Satisfies ViewBinding by returning the root captured in bind; for a binding made by inflate
   * this is the top view of fragment_virtual_car.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent, the root's layout_ attributes are
   * not turned into LayoutParams, and the view is left unattached for the caller to place.
   */
  @NonNull
  public static FragmentVirtualCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies LayoutParams for the root; attaching, if asked for, is
   * done separately so the method still returns this binding rather than the parent.
   */
  @NonNull
  public static FragmentVirtualCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root; with true it
    // would return parent, and bind would then search the wrong view tree.
    View root = inflater.inflate(R.layout.fragment_virtual_car, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from fragment_virtual_car and checks all 32 required children
   * before it builds anything.
   */
  @NonNull
  public static FragmentVirtualCarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: each failed check breaks out to the throw below, while full success returns
    // from inside, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.bottom_car_emission;
      // findChildViewById searches only the descendants of rootView, never rootView itself. Its
      // generic result is cast to the declared type on assignment, so a view with this id but
      // another class fails with a ClassCastException.
      View bottomCarEmission = ViewBindings.findChildViewById(rootView, id);
      if (bottomCarEmission == null) {
        break missingId;
      }
      // Runs as soon as the included view is found, before the remaining lookups, so any exception
      // from GarageCarEmissionBinding.bind leaves this method before later children are checked.
      GarageCarEmissionBinding bindingBottomCarEmission = GarageCarEmissionBinding.bind(bottomCarEmission);

      // Lookups run in this fixed order and stop at the first miss; if both btnCreatePreOwned and
      // rvVirtualCar were absent, only btnCreatePreOwned would be reported.
      id = R.id.btnCreatePreOwned;
      AppCompatImageView btnCreatePreOwned = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePreOwned == null) {
        break missingId;
      }

      id = R.id.btnCreateVirtualCar;
      AppCompatImageView btnCreateVirtualCar = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateVirtualCar == null) {
        break missingId;
      }

      id = R.id.carCartalogueLayoutInfo;
      ConstraintLayout carCartalogueLayoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (carCartalogueLayoutInfo == null) {
        break missingId;
      }

      id = R.id.car_catalogue_recycler;
      RecyclerView carCatalogueRecycler = ViewBindings.findChildViewById(rootView, id);
      if (carCatalogueRecycler == null) {
        break missingId;
      }

      id = R.id.car_model_subtitle;
      AppCompatTextView carModelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (carModelSubtitle == null) {
        break missingId;
      }

      id = R.id.car_model_title;
      AppCompatTextView carModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (carModelTitle == null) {
        break missingId;
      }

      id = R.id.card_create_virtual_car;
      CardView cardCreateVirtualCar = ViewBindings.findChildViewById(rootView, id);
      if (cardCreateVirtualCar == null) {
        break missingId;
      }

      id = R.id.card_pre_owned;
      CardView cardPreOwned = ViewBindings.findChildViewById(rootView, id);
      if (cardPreOwned == null) {
        break missingId;
      }

      id = R.id.cardShimmer;
      MaterialCardView cardShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cardShimmer == null) {
        break missingId;
      }

      id = R.id.ivDiscover;
      AppCompatImageView ivDiscover = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscover == null) {
        break missingId;
      }

      id = R.id.ivEntryPointWidget;
      AppCompatImageView ivEntryPointWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidget == null) {
        break missingId;
      }

      id = R.id.layout_car_emission;
      ConstraintLayout layoutCarEmission = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarEmission == null) {
        break missingId;
      }

      id = R.id.layout_car_info;
      ConstraintLayout layoutCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarInfo == null) {
        break missingId;
      }

      id = R.id.next_section_background;
      LamboImageView nextSectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (nextSectionBackground == null) {
        break missingId;
      }

      id = R.id.nextTitle;
      LamboTextView nextTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.rvVirtualCar;
      RecyclerView rvVirtualCar = ViewBindings.findChildViewById(rootView, id);
      if (rvVirtualCar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      LamboTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetTitle;
      LamboTextView textEntryPointWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetTitle == null) {
        break missingId;
      }

      id = R.id.tv_carmodel_consumption;
      LamboTextView tvCarmodelConsumption = ViewBindings.findChildViewById(rootView, id);
      if (tvCarmodelConsumption == null) {
        break missingId;
      }

      id = R.id.tv_carmodel_emission;
      LamboTextView tvCarmodelEmission = ViewBindings.findChildViewById(rootView, id);
      if (tvCarmodelEmission == null) {
        break missingId;
      }

      id = R.id.txtCreatePreOwned;
      LamboTextView txtCreatePreOwned = ViewBindings.findChildViewById(rootView, id);
      if (txtCreatePreOwned == null) {
        break missingId;
      }

      id = R.id.txtCreateVirtualCar;
      LamboTextView txtCreateVirtualCar = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateVirtualCar == null) {
        break missingId;
      }

      id = R.id.txtLoadVirtualCar;
      LamboTextView txtLoadVirtualCar = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadVirtualCar == null) {
        break missingId;
      }

      id = R.id.txtPreOwnedHeader;
      LamboTextView txtPreOwnedHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtPreOwnedHeader == null) {
        break missingId;
      }

      id = R.id.txtVirtualCarHeader;
      LamboTextView txtVirtualCarHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtVirtualCarHeader == null) {
        break missingId;
      }

      id = R.id.virtualCarMainLayout;
      LinearLayoutCompat virtualCarMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (virtualCarMainLayout == null) {
        break missingId;
      }

      id = R.id.widget_add_virtual_car_bg;
      LamboImageView widgetAddVirtualCarBg = ViewBindings.findChildViewById(rootView, id);
      if (widgetAddVirtualCarBg == null) {
        break missingId;
      }

      id = R.id.widget_preowned_bg;
      LamboImageView widgetPreownedBg = ViewBindings.findChildViewById(rootView, id);
      if (widgetPreownedBg == null) {
        break missingId;
      }

      // Reached only after all 32 checks pass. The cast assumes the layout's top view is a
      // ConstraintLayout. The arguments must stay in constructor order, because many share a type
      // and a swap would still compile.
      return new FragmentVirtualCarBinding((ConstraintLayout) rootView, bindingBottomCarEmission,
          btnCreatePreOwned, btnCreateVirtualCar, carCartalogueLayoutInfo, carCatalogueRecycler,
          carModelSubtitle, carModelTitle, cardCreateVirtualCar, cardPreOwned, cardShimmer,
          ivDiscover, ivEntryPointWidget, layoutCarEmission, layoutCarInfo, nextSectionBackground,
          nextTitle, recyclerView2, rvVirtualCar, scrollView, sectionTitle, shimmerLayout,
          textEntryPointWidgetTitle, tvCarmodelConsumption, tvCarmodelEmission, txtCreatePreOwned,
          txtCreateVirtualCar, txtLoadVirtualCar, txtPreOwnedHeader, txtVirtualCarHeader,
          virtualCarMainLayout, widgetAddVirtualCarBg, widgetPreownedBg);
    }
    // id still holds the value set just before the failed lookup, so getResourceName yields that
    // id's full name in package:type/entry form, ending in id/btnCreatePreOwned when that view was
    // the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Here the exception signals a layout that no longer matches these fields, not a null
    // argument; the message carries the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
