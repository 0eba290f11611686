/*
 * Binds the fragment_details_charge_settings layout, with fifteen required children. inflate
 * creates the tree from the layout resource and passes its root to bind. bind checks every child
 * in alphabetical order of its id, then hands them all to the private constructor, after which
 * callers only read the public final fields. No state is shared between bindings, and a missing
 * child or a root that is not a ConstraintLayout makes bind throw instead of returning a partial
 * binding.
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
import qualaza.lamborghini.widgets.LamboProfileTextInput;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.MapImageWidget;

/**
 * Every field is final and non-null once built, so code holding a binding needs no null checks on
 * these views.
 */
public final class FragmentDetailsChargeSettingsBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts its argument to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView chargeSettings;

  @NonNull
  public final ConstraintLayout clToolbar;

  /**
   * Typed as plain View, so any view class under R.id.divInput is accepted by bind.
   */
  @NonNull
  public final View divInput;

  @NonNull
  public final LamboImageView editAddress;

  @NonNull
  public final LamboImageView editSettings;

  @NonNull
  public final LamboProfileTextInput inputFast;

  @NonNull
  public final LamboProfileTextInput inputPercentage;

  @NonNull
  public final LamboProfileTextInput inputTimer;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  /**
   * Typed as MapImageWidget, so the view under R.id.mapContainer must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MapImageWidget mapContainer;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  @NonNull
  public final LamboTextView txtTitleAddress;

  @NonNull
  public final LamboTextView valueAddress;

  /**
   * Parameter order matches the order in which bind looks the views up, alphabetical by id name,
   * so a missing child is reported by the first failing id in that order.
   */
  private FragmentDetailsChargeSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView chargeSettings, @NonNull ConstraintLayout clToolbar,
      @NonNull View divInput, @NonNull LamboImageView editAddress,
      @NonNull LamboImageView editSettings, @NonNull LamboProfileTextInput inputFast,
      @NonNull LamboProfileTextInput inputPercentage, @NonNull LamboProfileTextInput inputTimer,
      @NonNull LamboImageView ivToolbarIcon, @NonNull MapImageWidget mapContainer,
      @NonNull LamboTextView title, @NonNull LamboTextView tvToolbarTitle,
      @NonNull LamboTextView txtTitleAddress, @NonNull LamboTextView valueAddress) {
    this.rootView = rootView;
    this.chargeSettings = chargeSettings;
    this.clToolbar = clToolbar;
    this.divInput = divInput;
    this.editAddress = editAddress;
    this.editSettings = editSettings;
    this.inputFast = inputFast;
    this.inputPercentage = inputPercentage;
    this.inputTimer = inputTimer;
    this.ivToolbarIcon = ivToolbarIcon;
    this.mapContainer = mapContainer;
    this.title = title;
    this.tvToolbarTitle = tvToolbarTitle;
    this.txtTitleAddress = txtTitleAddress;
    this.valueAddress = valueAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsChargeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is built with no parent LayoutParams
    // and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsChargeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so inflate returns the layout root; passing parent lets the
    // root's layout_* attributes become LayoutParams for that parent.
    View root = inflater.inflate(R.layout.fragment_details_charge_settings, parent, false);
    // Adds the root by hand only after inflation; with attachToParent true and a null parent,
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsChargeSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // Every lookup first writes its id, so when a check breaks out, id holds exactly the failing
    // one; the block ends either in the return or by falling through to the throw below.
    missingId: {
      id = R.id.chargeSettings;
      LamboTextView chargeSettings = ViewBindings.findChildViewById(rootView, id);
      if (chargeSettings == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.divInput;
      View divInput = ViewBindings.findChildViewById(rootView, id);
      if (divInput == null) {
        break missingId;
      }

      id = R.id.editAddress;
      LamboImageView editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.editSettings;
      LamboImageView editSettings = ViewBindings.findChildViewById(rootView, id);
      if (editSettings == null) {
        break missingId;
      }

      id = R.id.inputFast;
      LamboProfileTextInput inputFast = ViewBindings.findChildViewById(rootView, id);
      if (inputFast == null) {
        break missingId;
      }

      id = R.id.inputPercentage;
      LamboProfileTextInput inputPercentage = ViewBindings.findChildViewById(rootView, id);
      if (inputPercentage == null) {
        break missingId;
      }

      id = R.id.inputTimer;
      LamboProfileTextInput inputTimer = ViewBindings.findChildViewById(rootView, id);
      if (inputTimer == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      MapImageWidget mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleAddress;
      LamboTextView txtTitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleAddress == null) {
        break missingId;
      }

      id = R.id.valueAddress;
      LamboTextView valueAddress = ViewBindings.findChildViewById(rootView, id);
      if (valueAddress == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the cast is the last check and throws
      // ClassCastException for a root of another type.
      return new FragmentDetailsChargeSettingsBinding((ConstraintLayout) rootView, chargeSettings,
          clToolbar, divInput, editAddress, editSettings, inputFast, inputPercentage, inputTimer,
          ivToolbarIcon, mapContainer, title, tvToolbarTitle, txtTitleAddress, valueAddress);
    }
    // Example: if only inputTimer is absent, the seven lookups before it succeed, id is left at
    // R.id.inputTimer, and the message ends with its "package:id/inputTimer" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though the cause is a missing view, so callers
    // catching by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
