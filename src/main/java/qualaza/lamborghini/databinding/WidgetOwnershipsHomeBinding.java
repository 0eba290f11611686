/*
 * Binds the ownership home layout, a ConstraintLayout whose children include status, consumption
 * and emission texts, a logo widget, a background widget, a row of image icons, a shimmer
 * container, a recycler view and a shaped container. inflate turns the layout resource into a view
 * tree and passes it to bind, which resolves 20 children by ID in a fixed order and stops at the
 * first absent one. The private constructor receives every reference in one call, so a returned
 * binding never holds a partly resolved set of views. Each field is final and refers to the one
 * tree it was bound to.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.OwnershipBackgroundWidget;
import qualaza.lamborghini.widgets.OwnershipLogoWidget;

import io.github.florent37.shapeofview.ShapeOfView;

public final class WidgetOwnershipsHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; ownershiphomewidget refers to this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shimmer container found by R.id.btnQuickLoading; like every field here it is non-null once
   * bind has returned.
   */
  @NonNull
  public final ShimmerFrameLayout btnQuickLoading;

  @NonNull
  public final LamboTextView errorNoInternetConnection;

  @NonNull
  public final LamboTextView hpCarConsumption;

  @NonNull
  public final LamboTextView hpCarEmission;

  @NonNull
  public final LamboTextView hpLamborghiniCarCondition;

  @NonNull
  public final OwnershipLogoWidget hpLamborghiniCarLogo;

  @NonNull
  public final LamboTextView hpLamborghiniCarStatus;

  @NonNull
  public final LamboTextView hpLamborghiniCarSubtitle;

  @NonNull
  public final AppCompatTextView hpLamborghiniCarYear;

  /**
   * A nested ConstraintLayout found by its own ID, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout hpLayoutConsumption;

  @NonNull
  public final OwnershipBackgroundWidget hpOwnershipBackground;

  @NonNull
  public final LamboTextView hpSeeConfiguration;

  @NonNull
  public final AppCompatImageView iv360;

  @NonNull
  public final AppCompatImageView ivE2eNavigation;

  @NonNull
  public final AppCompatImageView ivGoConditions;

  @NonNull
  public final AppCompatImageView ivOrdertimeline;

  @NonNull
  public final AppCompatImageView ivPairing;

  /**
   * The root itself, cast to ConstraintLayout rather than looked up, so it is identical to
   * rootView.
   */
  @NonNull
  public final ConstraintLayout ownershiphomewidget;

  @NonNull
  public final RecyclerView recyclerviewOwnershipsHome;

  @NonNull
  public final ShapeOfView shapeHp;

  @NonNull
  public final Space space5;

  /**
   * Private, so only bind calls it, after every argument has been checked for null.
   */
  private WidgetOwnershipsHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout btnQuickLoading, @NonNull LamboTextView errorNoInternetConnection,
      @NonNull LamboTextView hpCarConsumption, @NonNull LamboTextView hpCarEmission,
      @NonNull LamboTextView hpLamborghiniCarCondition,
      @NonNull OwnershipLogoWidget hpLamborghiniCarLogo,
      @NonNull LamboTextView hpLamborghiniCarStatus,
      @NonNull LamboTextView hpLamborghiniCarSubtitle,
      @NonNull AppCompatTextView hpLamborghiniCarYear,
      @NonNull ConstraintLayout hpLayoutConsumption,
      @NonNull OwnershipBackgroundWidget hpOwnershipBackground,
      @NonNull LamboTextView hpSeeConfiguration, @NonNull AppCompatImageView iv360,
      @NonNull AppCompatImageView ivE2eNavigation, @NonNull AppCompatImageView ivGoConditions,
      @NonNull AppCompatImageView ivOrdertimeline, @NonNull AppCompatImageView ivPairing,
      @NonNull ConstraintLayout ownershiphomewidget,
      @NonNull RecyclerView recyclerviewOwnershipsHome, @NonNull ShapeOfView shapeHp,
      @NonNull Space space5) {
    this.rootView = rootView;
    this.btnQuickLoading = btnQuickLoading;
    this.errorNoInternetConnection = errorNoInternetConnection;
    this.hpCarConsumption = hpCarConsumption;
    this.hpCarEmission = hpCarEmission;
    this.hpLamborghiniCarCondition = hpLamborghiniCarCondition;
    this.hpLamborghiniCarLogo = hpLamborghiniCarLogo;
    this.hpLamborghiniCarStatus = hpLamborghiniCarStatus;
    this.hpLamborghiniCarSubtitle = hpLamborghiniCarSubtitle;
    this.hpLamborghiniCarYear = hpLamborghiniCarYear;
    this.hpLayoutConsumption = hpLayoutConsumption;
    this.hpOwnershipBackground = hpOwnershipBackground;
    this.hpSeeConfiguration = hpSeeConfiguration;
    this.iv360 = iv360;
    this.ivE2eNavigation = ivE2eNavigation;
    this.ivGoConditions = ivGoConditions;
    this.ivOrdertimeline = ivOrdertimeline;
    this.ivPairing = ivPairing;
    this.ownershiphomewidget = ownershiphomewidget;
    this.recyclerviewOwnershipsHome = recyclerviewOwnershipsHome;
    this.shapeHp = shapeHp;
    this.space5 = space5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOwnershipsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOwnershipsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; attaching is done below,
    // and a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.widget_ownerships_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOwnershipsHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID into id before the search, so breaking out of this labeled block
    // leaves id naming the first missing view; if several are missing, only the earliest in this
    // order is reported.
    missingId: {
      id = R.id.btnQuickLoading;
      ShimmerFrameLayout btnQuickLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickLoading == null) {
        break missingId;
      }

      id = R.id.errorNoInternetConnection;
      LamboTextView errorNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoInternetConnection == null) {
        break missingId;
      }

      id = R.id.hp_car_consumption;
      LamboTextView hpCarConsumption = ViewBindings.findChildViewById(rootView, id);
      if (hpCarConsumption == null) {
        break missingId;
      }

      id = R.id.hp_car_emission;
      LamboTextView hpCarEmission = ViewBindings.findChildViewById(rootView, id);
      if (hpCarEmission == null) {
        break missingId;
      }

      id = R.id.hp_lamborghini_car_condition;
      LamboTextView hpLamborghiniCarCondition = ViewBindings.findChildViewById(rootView, id);
      if (hpLamborghiniCarCondition == null) {
        break missingId;
      }

      id = R.id.hp_lamborghini_car_logo;
      // findChildViewById is generic, so the cast to the variable's type happens here; a view of
      // another class under this ID throws ClassCastException, not the missing-view error.
      OwnershipLogoWidget hpLamborghiniCarLogo = ViewBindings.findChildViewById(rootView, id);
      if (hpLamborghiniCarLogo == null) {
        break missingId;
      }

      id = R.id.hp_lamborghini_car_status;
      LamboTextView hpLamborghiniCarStatus = ViewBindings.findChildViewById(rootView, id);
      if (hpLamborghiniCarStatus == null) {
        break missingId;
      }

      id = R.id.hp_lamborghini_car_subtitle;
      LamboTextView hpLamborghiniCarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (hpLamborghiniCarSubtitle == null) {
        break missingId;
      }

      id = R.id.hp_lamborghini_car_year;
      AppCompatTextView hpLamborghiniCarYear = ViewBindings.findChildViewById(rootView, id);
      if (hpLamborghiniCarYear == null) {
        break missingId;
      }

      id = R.id.hp_layout_consumption;
      ConstraintLayout hpLayoutConsumption = ViewBindings.findChildViewById(rootView, id);
      if (hpLayoutConsumption == null) {
        break missingId;
      }

      id = R.id.hp_ownership_background;
      OwnershipBackgroundWidget hpOwnershipBackground = ViewBindings.findChildViewById(rootView, id);
      if (hpOwnershipBackground == null) {
        break missingId;
      }

      id = R.id.hp_see_configuration;
      LamboTextView hpSeeConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (hpSeeConfiguration == null) {
        break missingId;
      }

      id = R.id.iv_360;
      AppCompatImageView iv360 = ViewBindings.findChildViewById(rootView, id);
      if (iv360 == null) {
        break missingId;
      }

      id = R.id.iv_e2e_navigation;
      AppCompatImageView ivE2eNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivE2eNavigation == null) {
        break missingId;
      }

      id = R.id.iv_go_conditions;
      AppCompatImageView ivGoConditions = ViewBindings.findChildViewById(rootView, id);
      if (ivGoConditions == null) {
        break missingId;
      }

      id = R.id.iv_ordertimeline;
      AppCompatImageView ivOrdertimeline = ViewBindings.findChildViewById(rootView, id);
      if (ivOrdertimeline == null) {
        break missingId;
      }

      id = R.id.iv_pairing;
      AppCompatImageView ivPairing = ViewBindings.findChildViewById(rootView, id);
      if (ivPairing == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first 17
      // children are found but before the last three are checked.
      ConstraintLayout ownershiphomewidget = (ConstraintLayout) rootView;

      id = R.id.recyclerview_ownerships_home;
      RecyclerView recyclerviewOwnershipsHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewOwnershipsHome == null) {
        break missingId;
      }

      id = R.id.shapeHp;
      ShapeOfView shapeHp = ViewBindings.findChildViewById(rootView, id);
      if (shapeHp == null) {
        break missingId;
      }

      id = R.id.space5;
      Space space5 = ViewBindings.findChildViewById(rootView, id);
      if (space5 == null) {
        break missingId;
      }

      // All 20 lookups succeeded; the root is passed twice, as rootView and as
      // ownershiphomewidget.
      return new WidgetOwnershipsHomeBinding((ConstraintLayout) rootView, btnQuickLoading,
          errorNoInternetConnection, hpCarConsumption, hpCarEmission, hpLamborghiniCarCondition,
          hpLamborghiniCarLogo, hpLamborghiniCarStatus, hpLamborghiniCarSubtitle,
          hpLamborghiniCarYear, hpLayoutConsumption, hpOwnershipBackground, hpSeeConfiguration,
          iv360, ivE2eNavigation, ivGoConditions, ivOrdertimeline, ivPairing, ownershiphomewidget,
          recyclerviewOwnershipsHome, shapeHp, space5);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of id, so a
    // missing shapeHp yields a name ending in id/shapeHp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
