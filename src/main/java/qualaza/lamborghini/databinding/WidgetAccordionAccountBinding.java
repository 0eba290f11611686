/*
 * Gives typed, named access to the views of the account accordion layout. Callers either inflate
 * the layout through one of the two inflate methods or pass an already inflated root to bind. Both
 * paths end in bind, which looks up each required child by id, stops at the first one missing, and
 * passes them all to the private constructor. The resulting object holds references to the live
 * views rather than copies, so its public fields and getRoot point into the same tree the caller
 * displays.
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
import qualaza.lamborghini.ui.widget.edit_profile.account.BiometricSecurityPinSwitchWidget;
import qualaza.lamborghini.ui.widget.edit_profile.account.EditProfileAboutYouWidget;
import qualaza.lamborghini.ui.widget.edit_profile.account.EditProfileAddressInfoWidget;
import qualaza.lamborghini.ui.widget.edit_profile.account.EditProfileLoginInfoWidget;
import qualaza.lamborghini.ui.widget.edit_profile.account.EditProfilePersonalInfoWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Every field is non-null once the object exists, because the constructor is private and bind will
 * not build an instance while any listed view is absent.
 */
public final class WidgetAccordionAccountBinding implements ViewBinding {
  /**
   * Holds the layout's outermost view, the same instance later stored in container, so bind needs
   * the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAccordionAccountDetails;

  @NonNull
  public final ConstraintLayout clAccordionDetails;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditProfileAboutYouWidget editAboutYou;

  @NonNull
  public final EditProfileAddressInfoWidget editAddress;

  /**
   * Shares its type with editUsername, and only the id used for each in bind tells them apart, so
   * swapping those ids would still compile yet wire each field to the other widget.
   */
  @NonNull
  public final EditProfileLoginInfoWidget editPassword;

  @NonNull
  public final EditProfilePersonalInfoWidget editPersonalInfo;

  @NonNull
  public final EditProfileLoginInfoWidget editUsername;

  @NonNull
  public final LamboImageView ivAccordionArrow;

  @NonNull
  public final LamboImageView ivAccordionIcon;

  @NonNull
  public final BiometricSecurityPinSwitchWidget spinBiometricAuthSwitch;

  @NonNull
  public final LamboTextView tvAccordionTitle;

  @NonNull
  public final View vBottomDivider;

  private WidgetAccordionAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAccordionAccountDetails,
      @NonNull ConstraintLayout clAccordionDetails, @NonNull ConstraintLayout container,
      @NonNull EditProfileAboutYouWidget editAboutYou,
      @NonNull EditProfileAddressInfoWidget editAddress,
      @NonNull EditProfileLoginInfoWidget editPassword,
      @NonNull EditProfilePersonalInfoWidget editPersonalInfo,
      @NonNull EditProfileLoginInfoWidget editUsername, @NonNull LamboImageView ivAccordionArrow,
      @NonNull LamboImageView ivAccordionIcon,
      @NonNull BiometricSecurityPinSwitchWidget spinBiometricAuthSwitch,
      @NonNull LamboTextView tvAccordionTitle, @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.clAccordionAccountDetails = clAccordionAccountDetails;
    this.clAccordionDetails = clAccordionDetails;
    this.container = container;
    this.editAboutYou = editAboutYou;
    this.editAddress = editAddress;
    this.editPassword = editPassword;
    this.editPersonalInfo = editPersonalInfo;
    this.editUsername = editUsername;
    this.ivAccordionArrow = ivAccordionArrow;
    this.ivAccordionIcon = ivAccordionIcon;
    this.spinBiometricAuthSwitch = spinBiometricAuthSwitch;
    this.tvAccordionTitle = tvAccordionTitle;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object also exposed as container.
    return rootView;
  }

  @NonNull
  public static WidgetAccordionAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAccordionAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent over lets the inflater build layout params for it, while false postpones
    // attaching so bind runs on the bare root; the attach happens just below.
    View root = inflater.inflate(R.layout.widget_accordion_account, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException and no
    // binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAccordionAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so with several views absent the message names the earliest, for
    // example editAddress rather than editUsername when both are missing.
    missingId: {
      id = R.id.clAccordionAccountDetails;
      // The search covers the root's descendants, not the root itself; a view carrying this id but
      // of another class raises ClassCastException at this assignment instead of leaving the
      // block.
      ConstraintLayout clAccordionAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (clAccordionAccountDetails == null) {
        break missingId;
      }

      id = R.id.clAccordionDetails;
      ConstraintLayout clAccordionDetails = ViewBindings.findChildViewById(rootView, id);
      if (clAccordionDetails == null) {
        break missingId;
      }

      // The root is used directly because the child search never returns it; this cast only runs
      // after the first two lookups succeed, so a root of another type fails at this point with
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.editAboutYou;
      EditProfileAboutYouWidget editAboutYou = ViewBindings.findChildViewById(rootView, id);
      if (editAboutYou == null) {
        break missingId;
      }

      id = R.id.editAddress;
      EditProfileAddressInfoWidget editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditProfileLoginInfoWidget editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editPersonalInfo;
      EditProfilePersonalInfoWidget editPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (editPersonalInfo == null) {
        break missingId;
      }

      id = R.id.editUsername;
      EditProfileLoginInfoWidget editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      id = R.id.ivAccordionArrow;
      LamboImageView ivAccordionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAccordionArrow == null) {
        break missingId;
      }

      id = R.id.ivAccordionIcon;
      LamboImageView ivAccordionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAccordionIcon == null) {
        break missingId;
      }

      id = R.id.spinBiometricAuthSwitch;
      BiometricSecurityPinSwitchWidget spinBiometricAuthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (spinBiometricAuthSwitch == null) {
        break missingId;
      }

      id = R.id.tvAccordionTitle;
      LamboTextView tvAccordionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccordionTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      return new WidgetAccordionAccountBinding((ConstraintLayout) rootView,
          clAccordionAccountDetails, clAccordionDetails, container, editAboutYou, editAddress,
          editPassword, editPersonalInfo, editUsername, ivAccordionArrow, ivAccordionIcon,
          spinBiometricAuthSwitch, tvAccordionTitle, vBottomDivider);
    }
    // getResourceName yields the id's full resource name, with package, type and entry, so the
    // exception says which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
