/*
 * Binds the personal information layout to typed final fields: its address and info sections, two
 * edit images and a set of text views. The inflate methods build the tree from
 * R.layout.widget_profile_personal_info and pass it to bind. bind looks up fifteen child ids in
 * order and throws a NullPointerException naming the first one that is absent. The root must be a
 * ConstraintLayout. It serves as both rootView and layoutMain, so no lookup is made for that
 * field.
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
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Every field is final and non-null once an instance is built. Instances come only from bind, or
 * from the inflate methods that call it.
 */
public final class WidgetProfilePersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgEditAddress;

  @NonNull
  public final ImageView imgEditInfo;

  @NonNull
  public final ConstraintLayout layoutAddress;

  @NonNull
  public final ConstraintLayout layoutInfo;

  /**
   * The same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LamboTextView txtAddress;

  @NonNull
  public final LamboTextView txtChangePass;

  @NonNull
  public final LamboTextView txtCity;

  @NonNull
  public final LamboTextView txtDealerNotes;

  @NonNull
  public final LamboTextView txtMail;

  @NonNull
  public final LamboTextView txtMoreInfo;

  @NonNull
  public final LamboTextView txtName;

  @NonNull
  public final LamboTextView txtPersonalInfo;

  @NonNull
  public final LamboTextView txtPhoneNumber;

  @NonNull
  public final LamboTextView txtYourAddress;

  @NonNull
  public final LamboTextView txtYourDealers;

  /**
   * Private, so each instance is built by bind from views it has just found under one root.
   */
  private WidgetProfilePersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgEditAddress, @NonNull ImageView imgEditInfo,
      @NonNull ConstraintLayout layoutAddress, @NonNull ConstraintLayout layoutInfo,
      @NonNull ConstraintLayout layoutMain, @NonNull LamboTextView txtAddress,
      @NonNull LamboTextView txtChangePass, @NonNull LamboTextView txtCity,
      @NonNull LamboTextView txtDealerNotes, @NonNull LamboTextView txtMail,
      @NonNull LamboTextView txtMoreInfo, @NonNull LamboTextView txtName,
      @NonNull LamboTextView txtPersonalInfo, @NonNull LamboTextView txtPhoneNumber,
      @NonNull LamboTextView txtYourAddress, @NonNull LamboTextView txtYourDealers) {
    this.rootView = rootView;
    this.imgEditAddress = imgEditAddress;
    this.imgEditInfo = imgEditInfo;
    this.layoutAddress = layoutAddress;
    this.layoutInfo = layoutInfo;
    this.layoutMain = layoutMain;
    this.txtAddress = txtAddress;
    this.txtChangePass = txtChangePass;
    this.txtCity = txtCity;
    this.txtDealerNotes = txtDealerNotes;
    this.txtMail = txtMail;
    this.txtMoreInfo = txtMoreInfo;
    this.txtName = txtName;
    this.txtPersonalInfo = txtPersonalInfo;
    this.txtPhoneNumber = txtPhoneNumber;
    this.txtYourAddress = txtYourAddress;
    this.txtYourDealers = txtYourDealers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfilePersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-derived layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfilePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout root, which bind needs. With attachToParent true, the
    // addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_profile_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfilePersonalInfoBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its resource id.
    int id;
    // Lookups run in declaration order. A view missing from the layout stops the scan there, so
    // only the first missing id is ever reported.
    missingId: {
      id = R.id.imgEditAddress;
      ImageView imgEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (imgEditAddress == null) {
        break missingId;
      }

      id = R.id.imgEditInfo;
      ImageView imgEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgEditInfo == null) {
        break missingId;
      }

      id = R.id.layoutAddress;
      ConstraintLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      ConstraintLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id is not updated here and a break can never
      // point at this field.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.txtAddress;
      LamboTextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtChangePass;
      LamboTextView txtChangePass = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePass == null) {
        break missingId;
      }

      id = R.id.txtCity;
      LamboTextView txtCity = ViewBindings.findChildViewById(rootView, id);
      if (txtCity == null) {
        break missingId;
      }

      id = R.id.txtDealerNotes;
      LamboTextView txtDealerNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtDealerNotes == null) {
        break missingId;
      }

      id = R.id.txtMail;
      LamboTextView txtMail = ViewBindings.findChildViewById(rootView, id);
      if (txtMail == null) {
        break missingId;
      }

      id = R.id.txtMoreInfo;
      LamboTextView txtMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreInfo == null) {
        break missingId;
      }

      // The search covers only views below rootView, so a txtName that belongs to another layout
      // does not satisfy this lookup.
      id = R.id.txtName;
      LamboTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPersonalInfo;
      LamboTextView txtPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtPersonalInfo == null) {
        break missingId;
      }

      id = R.id.txtPhoneNumber;
      LamboTextView txtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.txtYourAddress;
      LamboTextView txtYourAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtYourAddress == null) {
        break missingId;
      }

      id = R.id.txtYourDealers;
      LamboTextView txtYourDealers = ViewBindings.findChildViewById(rootView, id);
      if (txtYourDealers == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; rootView and layoutMain are passed as the
      // same ConstraintLayout.
      return new WidgetProfilePersonalInfoBinding((ConstraintLayout) rootView, imgEditAddress,
          imgEditInfo, layoutAddress, layoutInfo, layoutMain, txtAddress, txtChangePass, txtCity,
          txtDealerNotes, txtMail, txtMoreInfo, txtName, txtPersonalInfo, txtPhoneNumber,
          txtYourAddress, txtYourDealers);
    }
    // For example, if txtPhoneNumber is missing, id still holds R.id.txtPhoneNumber, and
    // getResourceName gives a string ending in id/txtPhoneNumber for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
