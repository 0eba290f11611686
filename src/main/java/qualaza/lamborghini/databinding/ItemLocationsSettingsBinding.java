/*
 * Binds the item_locations_settings layout and exposes eight views as typed final fields. Seven
 * are children found by id, and mainLay is the root itself. Both inflate overloads hand the
 * inflated root to bind. bind fills every field or throws on the first missing id, and only then
 * calls the private constructor. getRoot and mainLay return the same ConstraintLayout object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemLocationsSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView address;

  @NonNull
  public final LamboTextView chargingTime;

  @NonNull
  public final LamboTextView fastChargeEnabled;

  @NonNull
  public final LamboImageView ivDetails;

  @NonNull
  public final View ivDivConnector;

  /**
   * Not looked up by id: bind assigns the root view here, so this field and getRoot always refer
   * to the same object.
   */
  @NonNull
  public final ConstraintLayout mainLay;

  @NonNull
  public final LamboTextView maxChargeLevel;

  @NonNull
  public final LamboTextView title;

  /**
   * Receives the root twice, once as rootView and once as mainLay. bind passes the same reference
   * for both.
   */
  private ItemLocationsSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView address, @NonNull LamboTextView chargingTime,
      @NonNull LamboTextView fastChargeEnabled, @NonNull LamboImageView ivDetails,
      @NonNull View ivDivConnector, @NonNull ConstraintLayout mainLay,
      @NonNull LamboTextView maxChargeLevel, @NonNull LamboTextView title) {
    this.rootView = rootView;
    this.address = address;
    this.chargingTime = chargingTime;
    this.fastChargeEnabled = fastChargeEnabled;
    this.ivDetails = ivDetails;
    this.ivDivConnector = ivDivConnector;
    this.mainLay = mainLay;
    this.maxChargeLevel = maxChargeLevel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attaching is left to the
    // flag check below.
    View root = inflater.inflate(R.layout.item_locations_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationsSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, keeping its id for the error message.
    int id;
    // The order of lookups decides which id the message reports. For example, with ivDetails and
    // title both missing, the first three lookups succeed, id holds R.id.ivDetails at the break,
    // and title is never checked.
    missingId: {
      id = R.id.address;
      LamboTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.chargingTime;
      LamboTextView chargingTime = ViewBindings.findChildViewById(rootView, id);
      if (chargingTime == null) {
        break missingId;
      }

      id = R.id.fastChargeEnabled;
      LamboTextView fastChargeEnabled = ViewBindings.findChildViewById(rootView, id);
      if (fastChargeEnabled == null) {
        break missingId;
      }

      id = R.id.ivDetails;
      LamboImageView ivDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivDetails == null) {
        break missingId;
      }

      id = R.id.ivDivConnector;
      View ivDivConnector = ViewBindings.findChildViewById(rootView, id);
      if (ivDivConnector == null) {
        break missingId;
      }

      // mainLay comes from the cast rather than a lookup, so it needs no null check. A root that
      // is not a ConstraintLayout throws ClassCastException here, before maxChargeLevel and title
      // are searched.
      ConstraintLayout mainLay = (ConstraintLayout) rootView;

      // This step runs only when the cast above succeeded, so a failure here still reports a
      // missing id, not a wrong root type.
      id = R.id.maxChargeLevel;
      LamboTextView maxChargeLevel = ViewBindings.findChildViewById(rootView, id);
      if (maxChargeLevel == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; by this point the earlier cast
      // has already proven it is a ConstraintLayout.
      return new ItemLocationsSettingsBinding((ConstraintLayout) rootView, address, chargingTime,
          fastChargeEnabled, ivDetails, ivDivConnector, mainLay, maxChargeLevel, title);
    }
    // Reached only by a break, with id holding the single lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
