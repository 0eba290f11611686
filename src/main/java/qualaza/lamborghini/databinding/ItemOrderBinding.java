/*
 * Binds the order item layout to typed fields: a service button, a divider, a warning icon and
 * panel, and text for the expiry date, purchase date, service, vehicle and warning message. bind
 * looks up each child by id in order and throws with the name of the first one absent. Otherwise
 * it returns a holder whose fields are final. The root layout is exposed twice, through getRoot
 * and as layoutMain. inflate creates the tree and always passes it through bind, so every caller
 * gets the same checks.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnService;

  @NonNull
  public final View divView;

  @NonNull
  public final ImageView imgWarningIcon;

  /**
   * Same object as the private root; bind takes it from the root view rather than from an id
   * lookup, so it can never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  /**
   * A child panel separate from the root, holding the warning icon and message views by their
   * names.
   */
  @NonNull
  public final ConstraintLayout layoutWarning;

  @NonNull
  public final LamboTextView txtExpireDate;

  @NonNull
  public final LamboTextView txtPurchaseDate;

  @NonNull
  public final LamboTextView txtService;

  @NonNull
  public final LamboTextView txtVehicle;

  @NonNull
  public final LamboTextView txtWarningError;

  /**
   * Private so instances come only from bind; rootView and layoutMain arrive as the same
   * reference.
   */
  private ItemOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnService, @NonNull View divView,
      @NonNull ImageView imgWarningIcon, @NonNull ConstraintLayout layoutMain,
      @NonNull ConstraintLayout layoutWarning, @NonNull LamboTextView txtExpireDate,
      @NonNull LamboTextView txtPurchaseDate, @NonNull LamboTextView txtService,
      @NonNull LamboTextView txtVehicle, @NonNull LamboTextView txtWarningError) {
    this.rootView = rootView;
    this.btnService = btnService;
    this.divView = divView;
    this.imgWarningIcon = imgWarningIcon;
    this.layoutMain = layoutMain;
    this.layoutWarning = layoutWarning;
    this.txtExpireDate = txtExpireDate;
    this.txtPurchaseDate = txtPurchaseDate;
    this.txtService = txtService;
    this.txtVehicle = txtVehicle;
    this.txtWarningError = txtWarningError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, and the view is added to parent by hand only when
   * attachToParent is true. That is the only branch that dereferences parent, so a null parent is
   * fine when it is false.
   */
  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent view, and the break leaves id on it. For example, if
    // layoutWarning is missing, the first three lookups pass, the root cast succeeds, id becomes
    // R.id.layoutWarning, and the exception names it.
    missingId: {
      id = R.id.btnService;
      LamboMaterialButton btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.divView;
      View divView = ViewBindings.findChildViewById(rootView, id);
      if (divView == null) {
        break missingId;
      }

      id = R.id.imgWarningIcon;
      ImageView imgWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgWarningIcon == null) {
        break missingId;
      }

      // The child lookup helper searches below the root, so the root itself is taken by cast. A
      // root that is not a ConstraintLayout throws ClassCastException here, after the first three
      // lookups have run.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.layoutWarning;
      ConstraintLayout layoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarning == null) {
        break missingId;
      }

      id = R.id.txtExpireDate;
      LamboTextView txtExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (txtExpireDate == null) {
        break missingId;
      }

      id = R.id.txtPurchaseDate;
      LamboTextView txtPurchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (txtPurchaseDate == null) {
        break missingId;
      }

      id = R.id.txtService;
      LamboTextView txtService = ViewBindings.findChildViewById(rootView, id);
      if (txtService == null) {
        break missingId;
      }

      id = R.id.txtVehicle;
      LamboTextView txtVehicle = ViewBindings.findChildViewById(rootView, id);
      if (txtVehicle == null) {
        break missingId;
      }

      id = R.id.txtWarningError;
      LamboTextView txtWarningError = ViewBindings.findChildViewById(rootView, id);
      if (txtWarningError == null) {
        break missingId;
      }

      // The root is passed twice, as the private root and as layoutMain, so getRoot and layoutMain
      // return the same view.
      return new ItemOrderBinding((ConstraintLayout) rootView, btnService, divView, imgWarningIcon,
          layoutMain, layoutWarning, txtExpireDate, txtPurchaseDate, txtService, txtVehicle,
          txtWarningError);
    }
    // Reached only through a break, so id names the first view not found, and getResourceName
    // gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
