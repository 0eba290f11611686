/*
 * Keeps the item_idp layout, whose root is a LinearLayout rather than a ConstraintLayout, and
 * direct references to seventeen of its descendants. Eight of these are ConstraintLayout sections;
 * the other nine are text views, buttons, image views and an audio widget of the app's own widget
 * types. Both inflate overloads create the view tree and pass its root to bind. bind searches for
 * each id in the order the fields are declared and builds the binding only if all seventeen are
 * present. The first absent id stops the search and is reported by name in a NullPointerException.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.AudioWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemIdpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LamboTextView audioDescriptiopn;

  @NonNull
  public final ConstraintLayout audioLayout;

  @NonNull
  public final AudioWidget audioWidget;

  @NonNull
  public final LamboMaterialButton btnAccessories;

  @NonNull
  public final LamboMaterialButton btnShowGallery;

  @NonNull
  public final LamboMaterialButton btnVirtualManual;

  @NonNull
  public final ConstraintLayout clDescription;

  @NonNull
  public final ConstraintLayout clPhoto;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final LamboImageView ivPhoto;

  @NonNull
  public final LamboImageView ivPlayButton;

  @NonNull
  public final ConstraintLayout layoutAccessories;

  @NonNull
  public final ConstraintLayout layoutBottomSpacer;

  @NonNull
  public final ConstraintLayout layoutMediaGallery;

  @NonNull
  public final ConstraintLayout layoutVmIdp;

  @NonNull
  public final LamboTextView title;

  /**
   * The constructor is private, so instances come only from bind, and all seventeen arguments are
   * stored as given. Many of them share a type, such as the eight ConstraintLayouts and the three
   * buttons, so a call with the arguments out of order would still compile but would connect
   * fields to the wrong views.
   */
  private ItemIdpBinding(@NonNull LinearLayout rootView,
      @NonNull LamboTextView audioDescriptiopn, @NonNull ConstraintLayout audioLayout,
      @NonNull AudioWidget audioWidget, @NonNull LamboMaterialButton btnAccessories,
      @NonNull LamboMaterialButton btnShowGallery, @NonNull LamboMaterialButton btnVirtualManual,
      @NonNull ConstraintLayout clDescription, @NonNull ConstraintLayout clPhoto,
      @NonNull ConstraintLayout clTitle, @NonNull LamboTextView description,
      @NonNull LamboImageView ivPhoto, @NonNull LamboImageView ivPlayButton,
      @NonNull ConstraintLayout layoutAccessories, @NonNull ConstraintLayout layoutBottomSpacer,
      @NonNull ConstraintLayout layoutMediaGallery, @NonNull ConstraintLayout layoutVmIdp,
      @NonNull LamboTextView title) {
    this.rootView = rootView;
    this.audioDescriptiopn = audioDescriptiopn;
    this.audioLayout = audioLayout;
    this.audioWidget = audioWidget;
    this.btnAccessories = btnAccessories;
    this.btnShowGallery = btnShowGallery;
    this.btnVirtualManual = btnVirtualManual;
    this.clDescription = clDescription;
    this.clPhoto = clPhoto;
    this.clTitle = clTitle;
    this.description = description;
    this.ivPhoto = ivPhoto;
    this.ivPlayButton = ivPlayButton;
    this.layoutAccessories = layoutAccessories;
    this.layoutBottomSpacer = layoutBottomSpacer;
    this.layoutMediaGallery = layoutMediaGallery;
    this.layoutVmIdp = layoutVmIdp;
    this.title = title;
  }

  /**
   * The return type narrows to LinearLayout to match this layout's root, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the new LinearLayout root instead of parent, while parent
    // still gives the root its layout params. Because addView is called later, attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_idp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup covers the whole tree below rootView, but not rootView itself. For example, with
    // audioDescriptiopn, audioLayout and audioWidget found but btn_accessories absent, the block
    // breaks on the fourth lookup, id keeps btn_accessories, and the other thirteen lookups are
    // skipped.
    missingId: {
      id = R.id.audioDescriptiopn;
      LamboTextView audioDescriptiopn = ViewBindings.findChildViewById(rootView, id);
      if (audioDescriptiopn == null) {
        break missingId;
      }

      id = R.id.audioLayout;
      ConstraintLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.audioWidget;
      AudioWidget audioWidget = ViewBindings.findChildViewById(rootView, id);
      if (audioWidget == null) {
        break missingId;
      }

      id = R.id.btn_accessories;
      LamboMaterialButton btnAccessories = ViewBindings.findChildViewById(rootView, id);
      if (btnAccessories == null) {
        break missingId;
      }

      // Field names follow the ids only loosely. This id is btn_Show_Gallery, with mixed case,
      // while the field is btnShowGallery, so search the layout by the id rather than by the field
      // name.
      id = R.id.btn_Show_Gallery;
      LamboMaterialButton btnShowGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnShowGallery == null) {
        break missingId;
      }

      id = R.id.btn_virtual_manual;
      LamboMaterialButton btnVirtualManual = ViewBindings.findChildViewById(rootView, id);
      if (btnVirtualManual == null) {
        break missingId;
      }

      id = R.id.clDescription;
      ConstraintLayout clDescription = ViewBindings.findChildViewById(rootView, id);
      if (clDescription == null) {
        break missingId;
      }

      id = R.id.clPhoto;
      ConstraintLayout clPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clPhoto == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      LamboImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivPlayButton;
      LamboImageView ivPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      id = R.id.layout_accessories;
      ConstraintLayout layoutAccessories = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccessories == null) {
        break missingId;
      }

      id = R.id.layoutBottomSpacer;
      ConstraintLayout layoutBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSpacer == null) {
        break missingId;
      }

      id = R.id.layout_media_gallery;
      ConstraintLayout layoutMediaGallery = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaGallery == null) {
        break missingId;
      }

      id = R.id.layout_vm_idp;
      ConstraintLayout layoutVmIdp = ViewBindings.findChildViewById(rootView, id);
      if (layoutVmIdp == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every field has been found
      // non-null, which is what the NonNull annotations on the fields depend on.
      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type ends here in ClassCastException
      // before an instance exists.
      return new ItemIdpBinding((LinearLayout) rootView, audioDescriptiopn, audioLayout,
          audioWidget, btnAccessories, btnShowGallery, btnVirtualManual, clDescription, clPhoto,
          clTitle, description, ivPhoto, ivPlayButton, layoutAccessories, layoutBottomSpacer,
          layoutMediaGallery, layoutVmIdp, title);
    }
    // The resource name has the form package:id/entry, so in the case traced above the message
    // ends in id/btn_accessories.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
