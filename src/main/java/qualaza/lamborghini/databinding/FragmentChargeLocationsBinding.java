/*
 * Binds the fragment_charge_locations layout to typed fields. inflate builds the view tree from
 * the layout resource and passes its root to bind, which looks up eight required children by id
 * and hands them, with the root, to the private constructor. Callers then read the public final
 * fields and getRoot instead of searching the tree themselves. bind can also be called alone on a
 * tree inflated elsewhere, and it throws as soon as one required child is missing, so a returned
 * binding has every field set.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Instances come only from bind, so each field points at a view inside the tree whose top is
 * getRoot().
 */
public final class FragmentChargeLocationsBinding implements ViewBinding {
  /**
   * Exposed through getRoot, as the ViewBinding interface requires; bind casts its argument to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final LamboImageView icon;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final RecyclerView listSettings;

  @NonNull
  public final LamboTextView tvSettingsTitleChargeLocation;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  private FragmentChargeLocationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull ConstraintLayout container,
      @NonNull LamboTextView description, @NonNull LamboImageView icon,
      @NonNull LamboImageView ivToolbarIcon, @NonNull RecyclerView listSettings,
      @NonNull LamboTextView tvSettingsTitleChargeLocation, @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.container = container;
    this.description = description;
    this.icon = icon;
    this.ivToolbarIcon = ivToolbarIcon;
    this.listSettings = listSettings;
    this.tvSettingsTitleChargeLocation = tvSettingsTitleChargeLocation;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the layout's top element have no parent to
   * build LayoutParams from.
   */
  @NonNull
  public static FragmentChargeLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargeLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root, which bind needs,
    // rather than parent; parent is still passed so the root gets LayoutParams that suit it.
    View root = inflater.inflate(R.layout.fragment_charge_locations, parent, false);
    // Attaching by hand after inflation; parent must be non-null whenever attachToParent is true,
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargeLocationsBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the id that failed: with
    // clToolbar, container and description present but no icon, the break at the icon check leaves
    // id = R.id.icon.
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      LamboImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.listSettings;
      RecyclerView listSettings = ViewBindings.findChildViewById(rootView, id);
      if (listSettings == null) {
        break missingId;
      }

      id = R.id.tvSettingsTitleChargeLocation;
      LamboTextView tvSettingsTitleChargeLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsTitleChargeLocation == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ConstraintLayout, even when all
      // eight children were found.
      return new FragmentChargeLocationsBinding((ConstraintLayout) rootView, clToolbar, container,
          description, icon, ivToolbarIcon, listSettings, tvSettingsTitleChargeLocation,
          tvToolbarTitle);
    }
    // getResourceName turns the numeric id into its "package:id/name" form, ending in id/icon for
    // the case above, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
