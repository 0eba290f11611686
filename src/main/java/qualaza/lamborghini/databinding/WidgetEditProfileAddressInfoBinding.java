/*
 * Binds the widget_edit_profile_address_info layout, exposing its ConstraintLayout root and its
 * children as public final fields, with main being the root itself rather than a child. The
 * inflate overloads feed bind, which resolves the children one by one in field order and returns a
 * binding only if none is missing. A missing child stops the lookups at once and produces a
 * NullPointerException whose message names that child's id, so any binding that exists has every
 * field set.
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

public final class WidgetEditProfileAddressInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAddressInfoCompleted;

  @NonNull
  public final ConstraintLayout clAddressInfoContainer;

  @NonNull
  public final LamboImageView ivGoldExagonAddressInfo;

  @NonNull
  public final LamboImageView ivPencil;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() give the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LamboTextView tvAddressInfoCity;

  @NonNull
  public final LamboTextView tvAddressInfoCountry;

  @NonNull
  public final LamboTextView tvAddressInfoMissing;

  @NonNull
  public final LamboTextView tvAddressInfoPostalCode;

  @NonNull
  public final LamboTextView tvAddressInfoStreet;

  @NonNull
  public final LamboTextView tvAddressInfoTitle;

  @NonNull
  public final View vBottomDivider;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private WidgetEditProfileAddressInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddressInfoCompleted,
      @NonNull ConstraintLayout clAddressInfoContainer,
      @NonNull LamboImageView ivGoldExagonAddressInfo, @NonNull LamboImageView ivPencil,
      @NonNull ConstraintLayout main, @NonNull LamboTextView tvAddressInfoCity,
      @NonNull LamboTextView tvAddressInfoCountry, @NonNull LamboTextView tvAddressInfoMissing,
      @NonNull LamboTextView tvAddressInfoPostalCode, @NonNull LamboTextView tvAddressInfoStreet,
      @NonNull LamboTextView tvAddressInfoTitle, @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.clAddressInfoCompleted = clAddressInfoCompleted;
    this.clAddressInfoContainer = clAddressInfoContainer;
    this.ivGoldExagonAddressInfo = ivGoldExagonAddressInfo;
    this.ivPencil = ivPencil;
    this.main = main;
    this.tvAddressInfoCity = tvAddressInfoCity;
    this.tvAddressInfoCountry = tvAddressInfoCountry;
    this.tvAddressInfoMissing = tvAddressInfoMissing;
    this.tvAddressInfoPostalCode = tvAddressInfoPostalCode;
    this.tvAddressInfoStreet = tvAddressInfoStreet;
    this.tvAddressInfoTitle = tvAddressInfoTitle;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditProfileAddressInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditProfileAddressInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterward keeps attaching in this method while the parent,
    // if given, still supplies layout params; attachToParent true requires a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_edit_profile_address_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditProfileAddressInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clAddressInfoCompleted;
      // findChildViewById returns null when no view below rootView has the id; that null is what
      // sends control to the throw below.
      ConstraintLayout clAddressInfoCompleted = ViewBindings.findChildViewById(rootView, id);
      if (clAddressInfoCompleted == null) {
        break missingId;
      }

      id = R.id.clAddressInfoContainer;
      ConstraintLayout clAddressInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAddressInfoContainer == null) {
        break missingId;
      }

      id = R.id.ivGoldExagonAddressInfo;
      LamboImageView ivGoldExagonAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldExagonAddressInfo == null) {
        break missingId;
      }

      id = R.id.ivPencil;
      LamboImageView ivPencil = ViewBindings.findChildViewById(rootView, id);
      if (ivPencil == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so it can never be the reported missing view;
      // a root that is not a ConstraintLayout throws ClassCastException at this point, before the
      // text views are searched.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvAddressInfoCity;
      LamboTextView tvAddressInfoCity = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressInfoCity == null) {
        break missingId;
      }

      id = R.id.tvAddressInfoCountry;
      LamboTextView tvAddressInfoCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressInfoCountry == null) {
        break missingId;
      }

      id = R.id.tvAddressInfoMissing;
      LamboTextView tvAddressInfoMissing = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressInfoMissing == null) {
        break missingId;
      }

      id = R.id.tvAddressInfoPostalCode;
      LamboTextView tvAddressInfoPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressInfoPostalCode == null) {
        break missingId;
      }

      id = R.id.tvAddressInfoStreet;
      LamboTextView tvAddressInfoStreet = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressInfoStreet == null) {
        break missingId;
      }

      id = R.id.tvAddressInfoTitle;
      LamboTextView tvAddressInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressInfoTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      // The same id name appears in the other edit-profile bindings; the lookup only searches
      // below this root, so those layouts do not affect it.
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as main, so both fields refer to one view.
      return new WidgetEditProfileAddressInfoBinding((ConstraintLayout) rootView,
          clAddressInfoCompleted, clAddressInfoContainer, ivGoldExagonAddressInfo, ivPencil, main,
          tvAddressInfoCity, tvAddressInfoCountry, tvAddressInfoMissing, tvAddressInfoPostalCode,
          tvAddressInfoStreet, tvAddressInfoTitle, vBottomDivider);
    }
    // Example: with the first four children present and tvAddressInfoCity absent, id equals
    // R.id.tvAddressInfoCity at the break, so the message reads "Missing required view with ID: "
    // followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
