/*
 * Holds typed references to the views of the dashboard_header layout, so callers can reach each
 * view without looking it up again. Every instance comes from bind. Callers either pass it an
 * existing view, or use one of the inflate overloads, which inflate the layout and hand its root
 * to bind. bind resolves all twenty-three child views in a fixed order. It then either passes
 * every one of them to the private constructor, or throws naming the first ID that has no view.
 * Once built, every field is final and non-null, so the references stay the same for the life of
 * the binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.MapImageWidget;
import qualaza.lamborghini.widgets.OwnershipBackgroundWidget;
import qualaza.lamborghini.widgets.OwnershipLogoWidget;

import io.github.florent37.shapeofview.ShapeOfView;

public final class DashboardHeaderBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot. bind casts the view it
   * receives to this type, so the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClimaQuick;

  @NonNull
  public final AppCompatImageView btnPairing;

  @NonNull
  public final ShimmerFrameLayout btnQuickLoading;

  @NonNull
  public final ImageButton btnRAHQuick;

  @NonNull
  public final ImageButton btnRHF;

  @NonNull
  public final ImageButton btnRLU;

  @NonNull
  public final MapImageWidget carFinderWidget;

  @NonNull
  public final ShapeOfView cuttedShape;

  @NonNull
  public final OwnershipBackgroundWidget dashboardOwnershipBackground;

  @NonNull
  public final LamboTextView errorNoInternetConnection;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references. This binding only
   * holds the reference and sets nothing on it.
   */
  @NonNull
  public final Flow flow1;

  @NonNull
  public final Flow flowComsumption;

  @NonNull
  public final OwnershipLogoWidget layoutCarLogo;

  /**
   * Found below the root by its own ID, so it is a separate view from the ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutComsumtionTop;

  @NonNull
  public final ConstraintLayout layoutPairingTop;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final Space space;

  @NonNull
  public final Space space5;

  @NonNull
  public final LamboTextView txtCarPairing;

  @NonNull
  public final LamboTextView txtConsumptionTop;

  @NonNull
  public final LamboTextView txtEmissionTop;

  @NonNull
  public final LamboTextView txtPrivacy;

  @NonNull
  public final LamboTextView txtYearTop;

  /**
   * Only bind calls this, and only after every lookup has returned a view. The constructor just
   * stores the references and checks nothing more.
   */
  private DashboardHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClimaQuick,
      @NonNull AppCompatImageView btnPairing, @NonNull ShimmerFrameLayout btnQuickLoading,
      @NonNull ImageButton btnRAHQuick, @NonNull ImageButton btnRHF, @NonNull ImageButton btnRLU,
      @NonNull MapImageWidget carFinderWidget, @NonNull ShapeOfView cuttedShape,
      @NonNull OwnershipBackgroundWidget dashboardOwnershipBackground,
      @NonNull LamboTextView errorNoInternetConnection, @NonNull Flow flow1,
      @NonNull Flow flowComsumption, @NonNull OwnershipLogoWidget layoutCarLogo,
      @NonNull ConstraintLayout layoutComsumtionTop, @NonNull ConstraintLayout layoutPairingTop,
      @NonNull RecyclerView rvImages, @NonNull Space space, @NonNull Space space5,
      @NonNull LamboTextView txtCarPairing, @NonNull LamboTextView txtConsumptionTop,
      @NonNull LamboTextView txtEmissionTop, @NonNull LamboTextView txtPrivacy,
      @NonNull LamboTextView txtYearTop) {
    this.rootView = rootView;
    this.btnClimaQuick = btnClimaQuick;
    this.btnPairing = btnPairing;
    this.btnQuickLoading = btnQuickLoading;
    this.btnRAHQuick = btnRAHQuick;
    this.btnRHF = btnRHF;
    this.btnRLU = btnRLU;
    this.carFinderWidget = carFinderWidget;
    this.cuttedShape = cuttedShape;
    this.dashboardOwnershipBackground = dashboardOwnershipBackground;
    this.errorNoInternetConnection = errorNoInternetConnection;
    this.flow1 = flow1;
    this.flowComsumption = flowComsumption;
    this.layoutCarLogo = layoutCarLogo;
    this.layoutComsumtionTop = layoutComsumtionTop;
    this.layoutPairingTop = layoutPairingTop;
    this.rvImages = rvImages;
    this.space = space;
    this.space5 = space5;
    this.txtCarPairing = txtCarPairing;
    this.txtConsumptionTop = txtConsumptionTop;
    this.txtEmissionTop = txtEmissionTop;
    this.txtPrivacy = txtPrivacy;
    this.txtYearTop = txtYearTop;
  }

  /**
   * Returns the same root instance on every call. The return type is ConstraintLayout rather than
   * View, so callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from XML have no container to
   * resolve against. They are dropped, and the view gets whatever parameters it is given when it
   * is later added somewhere.
   */
  @NonNull
  public static DashboardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout parameters to the inflater. It is attached
   * separately below, and only when attachToParent is true, in which case parent must be non-null.
   */
  @NonNull
  public static DashboardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_header, parent, false);
    // Adding the view here, instead of passing true to the inflater, keeps root as the inflated
    // view itself. With true, the inflater would return the parent, and bind would then search the
    // wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child ID with ViewBindings.findChildViewById and treats a null result
   * as a missing view. rootView must be a ConstraintLayout and must contain every ID listed below,
   * or the call throws.
   */
  @NonNull
  public static DashboardHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a lookup fails and control breaks out of the
    // block, id still holds the ID that failed. The label and the String declared after the block
    // share a name, which Java allows because labels have their own namespace.
    missingId: {
      // Lookups run in field order and stop at the first miss. Only one missing ID is reported per
      // call, even when several are absent.
      id = R.id.btnClimaQuick;
      ImageView btnClimaQuick = ViewBindings.findChildViewById(rootView, id);
      if (btnClimaQuick == null) {
        break missingId;
      }

      id = R.id.btnPairing;
      AppCompatImageView btnPairing = ViewBindings.findChildViewById(rootView, id);
      if (btnPairing == null) {
        break missingId;
      }

      id = R.id.btnQuickLoading;
      ShimmerFrameLayout btnQuickLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickLoading == null) {
        break missingId;
      }

      id = R.id.btnRAHQuick;
      ImageButton btnRAHQuick = ViewBindings.findChildViewById(rootView, id);
      if (btnRAHQuick == null) {
        break missingId;
      }

      id = R.id.btnRHF;
      ImageButton btnRHF = ViewBindings.findChildViewById(rootView, id);
      if (btnRHF == null) {
        break missingId;
      }

      id = R.id.btnRLU;
      ImageButton btnRLU = ViewBindings.findChildViewById(rootView, id);
      if (btnRLU == null) {
        break missingId;
      }

      id = R.id.carFinderWidget;
      MapImageWidget carFinderWidget = ViewBindings.findChildViewById(rootView, id);
      if (carFinderWidget == null) {
        break missingId;
      }

      id = R.id.cuttedShape;
      ShapeOfView cuttedShape = ViewBindings.findChildViewById(rootView, id);
      if (cuttedShape == null) {
        break missingId;
      }

      id = R.id.dashboard_ownership_background;
      OwnershipBackgroundWidget dashboardOwnershipBackground = ViewBindings.findChildViewById(rootView, id);
      if (dashboardOwnershipBackground == null) {
        break missingId;
      }

      id = R.id.errorNoInternetConnection;
      LamboTextView errorNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (errorNoInternetConnection == null) {
        break missingId;
      }

      // Example: if flow1 is absent, the ten lookups above succeed, id is set to R.id.flow1, and
      // the lookup returns null. Control then jumps past the block, so the message names flow1 and
      // not any later ID such as rvImages.
      id = R.id.flow1;
      Flow flow1 = ViewBindings.findChildViewById(rootView, id);
      if (flow1 == null) {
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

      id = R.id.layoutPairingTop;
      ConstraintLayout layoutPairingTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutPairingTop == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space5;
      Space space5 = ViewBindings.findChildViewById(rootView, id);
      if (space5 == null) {
        break missingId;
      }

      id = R.id.txtCarPairing;
      LamboTextView txtCarPairing = ViewBindings.findChildViewById(rootView, id);
      if (txtCarPairing == null) {
        break missingId;
      }

      id = R.id.txtConsumptionTop;
      LamboTextView txtConsumptionTop = ViewBindings.findChildViewById(rootView, id);
      if (txtConsumptionTop == null) {
        break missingId;
      }

      id = R.id.txtEmissionTop;
      LamboTextView txtEmissionTop = ViewBindings.findChildViewById(rootView, id);
      if (txtEmissionTop == null) {
        break missingId;
      }

      id = R.id.txtPrivacy;
      LamboTextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacy == null) {
        break missingId;
      }

      id = R.id.txtYearTop;
      LamboTextView txtYearTop = ViewBindings.findChildViewById(rootView, id);
      if (txtYearTop == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned a view. The root cast comes after the
      // child lookups, so a root of the wrong type surfaces as a ClassCastException only once
      // every ID has been found.
      return new DashboardHeaderBinding((ConstraintLayout) rootView, btnClimaQuick, btnPairing,
          btnQuickLoading, btnRAHQuick, btnRHF, btnRLU, carFinderWidget, cuttedShape,
          dashboardOwnershipBackground, errorNoInternetConnection, flow1, flowComsumption,
          layoutCarLogo, layoutComsumtionTop, layoutPairingTop, rvImages, space, space5,
          txtCarPairing, txtConsumptionTop, txtEmissionTop, txtPrivacy, txtYearTop);
    }
    // Reached only through a break, because every successful path returns inside the block.
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
