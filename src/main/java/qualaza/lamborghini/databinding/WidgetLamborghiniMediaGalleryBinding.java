/*
 * Wraps the widget_lamborghini_media_gallery layout in typed fields. bind looks up five children
 * by ID. mainLay is not looked up at all: it is the ConstraintLayout root itself, so mainLay,
 * rootView and getRoot() all refer to the same object. inflate builds the root and passes it to
 * bind, which either returns a complete binding or throws naming the first ID it could not find.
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

public final class WidgetLamborghiniMediaGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  @NonNull
  public final AppCompatImageView ivGoToMarketPlace;

  /**
   * Same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final ConstraintLayout mainLay;

  /**
   * Typed as the Material Components MaterialCardView. The view with this ID must be of that
   * class, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView marketplaceCard;

  @NonNull
  public final LamboTextView textEntryPointWidgetSubtitle;

  @NonNull
  public final LamboTextView textEntryPointWidgetTitle;

  private WidgetLamborghiniMediaGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEntryPointWidget, @NonNull AppCompatImageView ivGoToMarketPlace,
      @NonNull ConstraintLayout mainLay, @NonNull MaterialCardView marketplaceCard,
      @NonNull LamboTextView textEntryPointWidgetSubtitle,
      @NonNull LamboTextView textEntryPointWidgetTitle) {
    this.rootView = rootView;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.ivGoToMarketPlace = ivGoToMarketPlace;
    this.mainLay = mainLay;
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
  public static WidgetLamborghiniMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLamborghiniMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The inflated root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.widget_lamborghini_media_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLamborghiniMediaGalleryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Each null lookup breaks out of this block with id set to the ID that failed. That ID is then
    // turned into a resource name for the exception.
    missingId: {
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

      // Taken by cast rather than by findChildViewById, because that lookup searches only the
      // root's children and their descendants and cannot find the root itself. The cast never
      // breaks out of the block, so its position does not change which missing ID is reported. A
      // root of the wrong type throws ClassCastException here.
      ConstraintLayout mainLay = (ConstraintLayout) rootView;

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

      // rootView is cast again for the root field. This is the same object already stored as
      // mainLay.
      return new WidgetLamborghiniMediaGalleryBinding((ConstraintLayout) rootView, ivEntryPointWidget,
          ivGoToMarketPlace, mainLay, marketplaceCard, textEntryPointWidgetSubtitle,
          textEntryPointWidgetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
