/*
 * Binds a garage car item layout and exposes twelve child views as typed fields. These include a
 * card, a cut shape, ownership logo and background widgets, status, subtitle and year texts, and a
 * consumption section made of a Flow helper, a layout and two texts. The inflate overloads turn
 * the layout resource into a view tree and pass its root to bind, and bind can also wrap an
 * existing tree. bind resolves all twelve children by id in one fixed sequence and stops at the
 * first absence with an exception naming that id. A returned holder therefore always has every
 * field set.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.OwnershipBackgroundWidget;
import qualaza.lamborghini.widgets.OwnershipLogoWidget;

import io.github.florent37.shapeofview.ShapeOfView;

/**
 * Each field is final and set once in the constructor, so a holder stays tied to one view tree.
 * Rebinding a different tree means calling bind again to get a new holder.
 */
public final class GarageLamborghiniItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeOfView cuttedShape;

  @NonNull
  public final Flow flowComsumption;

  @NonNull
  public final LamboTextView garageCarConsumption;

  @NonNull
  public final LamboTextView garageCarEmission;

  @NonNull
  public final LamboImageView garageImageOwnership;

  @NonNull
  public final OwnershipLogoWidget garageLamborghiniCarLogo;

  @NonNull
  public final LamboTextView garageLamborghiniCarStatus;

  @NonNull
  public final LamboTextView garageLamborghiniCarSubtitle;

  @NonNull
  public final AppCompatTextView garageLamborghiniCarYear;

  @NonNull
  public final MaterialCardView garageLamborghiniCard;

  @NonNull
  public final ConstraintLayout garageLayoutConsumption;

  @NonNull
  public final OwnershipBackgroundWidget garageOwnershipBackground;

  /**
   * The constructor is private, so instances come only from bind. That keeps the rule that each
   * view has been found before the holder exists.
   */
  private GarageLamborghiniItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeOfView cuttedShape, @NonNull Flow flowComsumption,
      @NonNull LamboTextView garageCarConsumption, @NonNull LamboTextView garageCarEmission,
      @NonNull LamboImageView garageImageOwnership,
      @NonNull OwnershipLogoWidget garageLamborghiniCarLogo,
      @NonNull LamboTextView garageLamborghiniCarStatus,
      @NonNull LamboTextView garageLamborghiniCarSubtitle,
      @NonNull AppCompatTextView garageLamborghiniCarYear,
      @NonNull MaterialCardView garageLamborghiniCard,
      @NonNull ConstraintLayout garageLayoutConsumption,
      @NonNull OwnershipBackgroundWidget garageOwnershipBackground) {
    this.rootView = rootView;
    this.cuttedShape = cuttedShape;
    this.flowComsumption = flowComsumption;
    this.garageCarConsumption = garageCarConsumption;
    this.garageCarEmission = garageCarEmission;
    this.garageImageOwnership = garageImageOwnership;
    this.garageLamborghiniCarLogo = garageLamborghiniCarLogo;
    this.garageLamborghiniCarStatus = garageLamborghiniCarStatus;
    this.garageLamborghiniCarSubtitle = garageLamborghiniCarSubtitle;
    this.garageLamborghiniCarYear = garageLamborghiniCarYear;
    this.garageLamborghiniCard = garageLamborghiniCard;
    this.garageLayoutConsumption = garageLayoutConsumption;
    this.garageOwnershipBackground = garageOwnershipBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarageLamborghiniItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarageLamborghiniItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for the root's layout params, because its attach argument is
    // fixed at false. addView does the attaching when attachToParent is true, and a non-null
    // parent is required in that case.
    View root = inflater.inflate(R.layout.garage_lamborghini_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whichever path created root, binding always goes through the same checks in bind.
    return bind(root);
  }

  @NonNull
  public static GarageLamborghiniItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the id of the child that was
    // not found. No other variable records which lookup failed.
    int id;
    // The twelve lookups run in declaration order, from cuttedShape to
    // garage_ownership_background. If several views are absent, only the earliest in this sequence
    // is named.
    missingId: {
      id = R.id.cuttedShape;
      ShapeOfView cuttedShape = ViewBindings.findChildViewById(rootView, id);
      if (cuttedShape == null) {
        break missingId;
      }

      id = R.id.flowComsumption;
      // Flow is a ConstraintLayout helper but still a View, so it is found by id like the other
      // children.
      Flow flowComsumption = ViewBindings.findChildViewById(rootView, id);
      if (flowComsumption == null) {
        break missingId;
      }

      id = R.id.garage_car_consumption;
      LamboTextView garageCarConsumption = ViewBindings.findChildViewById(rootView, id);
      if (garageCarConsumption == null) {
        break missingId;
      }

      id = R.id.garage_car_emission;
      LamboTextView garageCarEmission = ViewBindings.findChildViewById(rootView, id);
      if (garageCarEmission == null) {
        break missingId;
      }

      id = R.id.garage_image_ownership;
      LamboImageView garageImageOwnership = ViewBindings.findChildViewById(rootView, id);
      if (garageImageOwnership == null) {
        break missingId;
      }

      id = R.id.garage_lamborghini_car_logo;
      OwnershipLogoWidget garageLamborghiniCarLogo = ViewBindings.findChildViewById(rootView, id);
      if (garageLamborghiniCarLogo == null) {
        break missingId;
      }

      id = R.id.garage_lamborghini_car_status;
      LamboTextView garageLamborghiniCarStatus = ViewBindings.findChildViewById(rootView, id);
      if (garageLamborghiniCarStatus == null) {
        break missingId;
      }

      id = R.id.garage_lamborghini_car_subtitle;
      LamboTextView garageLamborghiniCarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (garageLamborghiniCarSubtitle == null) {
        break missingId;
      }

      id = R.id.garage_lamborghini_car_year;
      // The year is typed as AppCompatTextView rather than LamboTextView. A view of another text
      // class under this id would make the lookup's cast fail at runtime.
      AppCompatTextView garageLamborghiniCarYear = ViewBindings.findChildViewById(rootView, id);
      if (garageLamborghiniCarYear == null) {
        break missingId;
      }

      id = R.id.garage_lamborghini_card;
      MaterialCardView garageLamborghiniCard = ViewBindings.findChildViewById(rootView, id);
      if (garageLamborghiniCard == null) {
        break missingId;
      }

      id = R.id.garage_layout_consumption;
      ConstraintLayout garageLayoutConsumption = ViewBindings.findChildViewById(rootView, id);
      if (garageLayoutConsumption == null) {
        break missingId;
      }

      id = R.id.garage_ownership_background;
      OwnershipBackgroundWidget garageOwnershipBackground = ViewBindings.findChildViewById(rootView, id);
      if (garageOwnershipBackground == null) {
        break missingId;
      }

      // Reaching this return means all twelve lookups succeeded. The root is cast, and it throws
      // ClassCastException if it is not a ConstraintLayout.
      return new GarageLamborghiniItemBinding((ConstraintLayout) rootView, cuttedShape,
          flowComsumption, garageCarConsumption, garageCarEmission, garageImageOwnership,
          garageLamborghiniCarLogo, garageLamborghiniCarStatus, garageLamborghiniCarSubtitle,
          garageLamborghiniCarYear, garageLamborghiniCard, garageLayoutConsumption,
          garageOwnershipBackground);
    }
    // Only a break reaches this point, so id is the first missing child. For example, if the card
    // is absent, the message names a resource ending in id/garage_lamborghini_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
