/*
 * Holds typed references to the eleven child views of the virtual_car_item layout and to its
 * ConstraintLayout root. Both inflate overloads end in bind. bind resolves every child once by id
 * and hands all of them to the private constructor, so no binding is ever built with a missing
 * view. The fields are public and final, so callers work on the views directly after binding, and
 * getRoot supplies the view to place in a hierarchy.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.OwnershipBackgroundWidget;
import qualaza.lamborghini.widgets.OwnershipLogoWidget;

import io.github.florent37.shapeofview.ShapeOfView;

public final class VirtualCarItemBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; it is the same object
   * bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvVirtualCard;

  @NonNull
  public final AppCompatImageView imgDeleteCar;

  @NonNull
  public final AppCompatImageView imgEditCar;

  @NonNull
  public final LamboImageView imgVirtualCar;

  @NonNull
  public final OwnershipLogoWidget layoutCarLogo;

  @NonNull
  public final ShapeOfView shapeview;

  @NonNull
  public final Space spaceVirtualcar;

  @NonNull
  public final LamboTextView tvVirtualCarConsumption;

  @NonNull
  public final LamboTextView tvVirtualCarEmission;

  @NonNull
  public final LamboTextView txtSendToDealer;

  @NonNull
  public final OwnershipBackgroundWidget virtualCarItemBackground;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor stores the references without further checks.
   */
  private VirtualCarItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cvVirtualCard,
      @NonNull AppCompatImageView imgDeleteCar, @NonNull AppCompatImageView imgEditCar,
      @NonNull LamboImageView imgVirtualCar, @NonNull OwnershipLogoWidget layoutCarLogo,
      @NonNull ShapeOfView shapeview, @NonNull Space spaceVirtualcar,
      @NonNull LamboTextView tvVirtualCarConsumption, @NonNull LamboTextView tvVirtualCarEmission,
      @NonNull LamboTextView txtSendToDealer, @NonNull OwnershipBackgroundWidget virtualCarItemBackground) {
    this.rootView = rootView;
    this.cvVirtualCard = cvVirtualCard;
    this.imgDeleteCar = imgDeleteCar;
    this.imgEditCar = imgEditCar;
    this.imgVirtualCar = imgVirtualCar;
    this.layoutCarLogo = layoutCarLogo;
    this.shapeview = shapeview;
    this.spaceVirtualcar = spaceVirtualcar;
    this.tvVirtualCarConsumption = tvVirtualCarConsumption;
    this.tvVirtualCarEmission = tvVirtualCarEmission;
    this.txtSendToDealer = txtSendToDealer;
    this.virtualCarItemBackground = virtualCarItemBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VirtualCarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VirtualCarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here and attaching is done by hand, so the returned view is
    // the layout's own root rather than the parent; a non-null parent still supplies layout params
    // for it.
    View root = inflater.inflate(R.layout.virtual_car_item, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every path, so a layout lacking a required child fails here at creation, not
    // later on first use.
    return bind(root);
  }

  @NonNull
  public static VirtualCarItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that failed.
      id = R.id.cvVirtualCard;
      MaterialCardView cvVirtualCard = ViewBindings.findChildViewById(rootView, id);
      if (cvVirtualCard == null) {
        break missingId;
      }

      id = R.id.imgDeleteCar;
      AppCompatImageView imgDeleteCar = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteCar == null) {
        break missingId;
      }

      id = R.id.imgEditCar;
      AppCompatImageView imgEditCar = ViewBindings.findChildViewById(rootView, id);
      if (imgEditCar == null) {
        break missingId;
      }

      id = R.id.imgVirtualCar;
      LamboImageView imgVirtualCar = ViewBindings.findChildViewById(rootView, id);
      if (imgVirtualCar == null) {
        break missingId;
      }

      id = R.id.layout_car_logo;
      OwnershipLogoWidget layoutCarLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarLogo == null) {
        break missingId;
      }

      id = R.id.shapeview;
      ShapeOfView shapeview = ViewBindings.findChildViewById(rootView, id);
      if (shapeview == null) {
        break missingId;
      }

      id = R.id.space_virtualcar;
      Space spaceVirtualcar = ViewBindings.findChildViewById(rootView, id);
      if (spaceVirtualcar == null) {
        break missingId;
      }

      id = R.id.tv_virtual_car_consumption;
      LamboTextView tvVirtualCarConsumption = ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualCarConsumption == null) {
        break missingId;
      }

      id = R.id.tv_virtual_car_emission;
      LamboTextView tvVirtualCarEmission = ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualCarEmission == null) {
        break missingId;
      }

      id = R.id.txtSendToDealer;
      LamboTextView txtSendToDealer = ViewBindings.findChildViewById(rootView, id);
      if (txtSendToDealer == null) {
        break missingId;
      }

      id = R.id.virtual_car_item_background;
      OwnershipBackgroundWidget virtualCarItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (virtualCarItemBackground == null) {
        break missingId;
      }

      // The root is cast only after all eleven children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new VirtualCarItemBinding((ConstraintLayout) rootView, cvVirtualCard, imgDeleteCar,
          imgEditCar, imgVirtualCar, layoutCarLogo, shapeview, spaceVirtualcar,
          tvVirtualCarConsumption, tvVirtualCarEmission, txtSendToDealer, virtualCarItemBackground);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
