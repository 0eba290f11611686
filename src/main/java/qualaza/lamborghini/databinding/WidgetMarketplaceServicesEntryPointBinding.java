/*
 * Binds the marketplace services entry point layout to typed references: a ConstraintLayout root,
 * exposed also as layoutWidgetEntryPoint, two image views, a MaterialCardView card and two text
 * views. inflate builds the views from the layout resource and hands the root to bind, which finds
 * the five children by id before calling the private constructor. Any missing child stops bind
 * with a NullPointerException naming its id, so a returned binding never holds a null view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetMarketplaceServicesEntryPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  @NonNull
  public final AppCompatImageView ivGoToMarketPlace;

  /**
   * Same object as rootView and getRoot, readable directly as a field.
   */
  @NonNull
  public final ConstraintLayout layoutWidgetEntryPoint;

  @NonNull
  public final MaterialCardView marketplaceCard;

  @NonNull
  public final LamboTextView textEntryPointWidgetSubtitle;

  @NonNull
  public final LamboTextView textEntryPointWidgetTitle;

  /**
   * Parameters follow the alphabetical order bind uses; the two image view and the two text view
   * arguments share types, so a swap among them compiles and must be caught by name.
   */
  private WidgetMarketplaceServicesEntryPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEntryPointWidget,
      @NonNull AppCompatImageView ivGoToMarketPlace,
      @NonNull ConstraintLayout layoutWidgetEntryPoint,
      @NonNull MaterialCardView marketplaceCard,
      @NonNull LamboTextView textEntryPointWidgetSubtitle,
      @NonNull LamboTextView textEntryPointWidgetTitle) {
    this.rootView = rootView;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.ivGoToMarketPlace = ivGoToMarketPlace;
    this.layoutWidgetEntryPoint = layoutWidgetEntryPoint;
    this.marketplaceCard = marketplaceCard;
    this.textEntryPointWidgetSubtitle = textEntryPointWidgetSubtitle;
    this.textEntryPointWidgetTitle = textEntryPointWidgetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMarketplaceServicesEntryPointBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMarketplaceServicesEntryPointBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the root; adding happens below, and attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_marketplace_services_entry_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMarketplaceServicesEntryPointBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups stop at the first missing id, so a layout lacking both ivGoToMarketPlace and
      // textEntryPointWidgetTitle reports ivGoToMarketPlace.
      id = R.id.ivEntryPointWidget;
      AppCompatImageView ivEntryPointWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidget == null) {
        break missingId;
      }

      id = R.id.ivGoToMarketPlace;
      AppCompatImageView ivGoToMarketPlace = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToMarketPlace == null) {
        break missingId;
      }

      // The root is cast, not looked up, at its alphabetical place between the image lookups and
      // the card; id still holds the ivGoToMarketPlace id until the next assignment, which is
      // harmless as this step cannot break.
      ConstraintLayout layoutWidgetEntryPoint = (ConstraintLayout) rootView;

      id = R.id.marketplaceCard;
      MaterialCardView marketplaceCard = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceCard == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetSubtitle;
      LamboTextView textEntryPointWidgetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetSubtitle == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetTitle;
      LamboTextView textEntryPointWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetTitle == null) {
        break missingId;
      }

      return new WidgetMarketplaceServicesEntryPointBinding((ConstraintLayout) rootView,
          ivEntryPointWidget, ivGoToMarketPlace, layoutWidgetEntryPoint, marketplaceCard,
          textEntryPointWidgetSubtitle, textEntryPointWidgetTitle);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
