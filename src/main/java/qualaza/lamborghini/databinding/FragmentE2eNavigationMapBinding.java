/*
 * Holds typed references to the views of the fragment_e2e_navigation_map layout: an edit field,
 * image views, text views, a fragment container and the layouts around them. Callers either
 * inflate the layout through one of the inflate overloads or pass an existing view tree to bind.
 * Both paths end in bind, which looks up every required id and calls the private constructor only
 * after all of them are found. All fields are final and set once, so an instance holds exactly the
 * views found at bind time. A missing view stops binding with a NullPointerException rather than
 * producing a partly filled object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboEditText;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentE2eNavigationMapBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the passed root to RelativeLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayoutForPOI;

  @NonNull
  public final LamboEditText etSearchPOI;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseNavigation;

  @NonNull
  public final ImageView ivRouteToCar;

  @NonNull
  public final ImageView ivSearchStateFirstMile;

  @NonNull
  public final ImageView ivSearchStateShareWithCar;

  @NonNull
  public final FragmentContainerView mapfragment;

  @NonNull
  public final ConstraintLayout rlEditText;

  @NonNull
  public final RelativeLayout rlpanelControl;

  @NonNull
  public final LamboTextView tvAddress;

  @NonNull
  public final LamboTextView tvDestinationName;

  @NonNull
  public final LamboTextView tvKilometers;

  @NonNull
  public final LamboTextView tvRemainingDistance;

  /**
   * Only bind reaches this, and only after every lookup has returned non-null, so the references
   * are stored without further checks.
   */
  private FragmentE2eNavigationMapBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayoutForPOI, @NonNull LamboEditText etSearchPOI,
      @NonNull ImageView ivBack, @NonNull ImageView ivCloseNavigation,
      @NonNull ImageView ivRouteToCar, @NonNull ImageView ivSearchStateFirstMile,
      @NonNull ImageView ivSearchStateShareWithCar, @NonNull FragmentContainerView mapfragment,
      @NonNull ConstraintLayout rlEditText, @NonNull RelativeLayout rlpanelControl,
      @NonNull LamboTextView tvAddress, @NonNull LamboTextView tvDestinationName,
      @NonNull LamboTextView tvKilometers, @NonNull LamboTextView tvRemainingDistance) {
    this.rootView = rootView;
    this.buttonLayoutForPOI = buttonLayoutForPOI;
    this.etSearchPOI = etSearchPOI;
    this.ivBack = ivBack;
    this.ivCloseNavigation = ivCloseNavigation;
    this.ivRouteToCar = ivRouteToCar;
    this.ivSearchStateFirstMile = ivSearchStateFirstMile;
    this.ivSearchStateShareWithCar = ivSearchStateShareWithCar;
    this.mapfragment = mapfragment;
    this.rlEditText = rlEditText;
    this.rlpanelControl = rlpanelControl;
    this.tvAddress = tvAddress;
    this.tvDestinationName = tvDestinationName;
    this.tvKilometers = tvKilometers;
    this.tvRemainingDistance = tvRemainingDistance;
  }

  /**
   * Returns RelativeLayout instead of the interface's View, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentE2eNavigationMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentE2eNavigationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent. When parent is given, it still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_e2e_navigation_map, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentE2eNavigationMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below, skipping the return,
    // with id still holding the id that failed. Reaching the return means all fourteen lookups
    // succeeded.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so only one missing id is
      // reported even if several are absent. For example, if both ivBack and tvKilometers are
      // missing, the message names ivBack.
      id = R.id.buttonLayoutForPOI;
      LinearLayout buttonLayoutForPOI = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayoutForPOI == null) {
        break missingId;
      }

      id = R.id.etSearchPOI;
      LamboEditText etSearchPOI = ViewBindings.findChildViewById(rootView, id);
      if (etSearchPOI == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCloseNavigation;
      ImageView ivCloseNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseNavigation == null) {
        break missingId;
      }

      id = R.id.ivRouteToCar;
      ImageView ivRouteToCar = ViewBindings.findChildViewById(rootView, id);
      if (ivRouteToCar == null) {
        break missingId;
      }

      id = R.id.ivSearchStateFirstMile;
      ImageView ivSearchStateFirstMile = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchStateFirstMile == null) {
        break missingId;
      }

      id = R.id.ivSearchStateShareWithCar;
      ImageView ivSearchStateShareWithCar = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchStateShareWithCar == null) {
        break missingId;
      }

      id = R.id.mapfragment;
      FragmentContainerView mapfragment = ViewBindings.findChildViewById(rootView, id);
      if (mapfragment == null) {
        break missingId;
      }

      id = R.id.rlEditText;
      ConstraintLayout rlEditText = ViewBindings.findChildViewById(rootView, id);
      if (rlEditText == null) {
        break missingId;
      }

      id = R.id.rlpanelControl;
      RelativeLayout rlpanelControl = ViewBindings.findChildViewById(rootView, id);
      if (rlpanelControl == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      LamboTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDestinationName;
      LamboTextView tvDestinationName = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationName == null) {
        break missingId;
      }

      id = R.id.tvKilometers;
      LamboTextView tvKilometers = ViewBindings.findChildViewById(rootView, id);
      if (tvKilometers == null) {
        break missingId;
      }

      id = R.id.tvRemainingDistance;
      LamboTextView tvRemainingDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingDistance == null) {
        break missingId;
      }

      // The cast assumes the bound root is a RelativeLayout. Any other root type fails here with
      // ClassCastException, after all lookups have passed.
      return new FragmentE2eNavigationMapBinding((RelativeLayout) rootView, buttonLayoutForPOI,
          etSearchPOI, ivBack, ivCloseNavigation, ivRouteToCar, ivSearchStateFirstMile,
          ivSearchStateShareWithCar, mapfragment, rlEditText, rlpanelControl, tvAddress,
          tvDestinationName, tvKilometers, tvRemainingDistance);
    }
    // getResourceName turns the int id back into its full package:type/entry name. For example, if
    // etSearchPOI was the first lookup to fail, the name ends in id/etSearchPOI.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
