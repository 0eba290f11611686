/*
 * Binds the attachment list item layout to typed references for its name label, preview image, and
 * delete and open icons. Both inflate overloads inflate the layout and hand the root to bind,
 * which resolves each child by ID and throws on the first one it cannot find. bind can also be
 * called directly on a view inflated elsewhere.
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

public final class CaringAttachmentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView attachmentName;

  /**
   * Same object as rootView: bind stores the root here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final LamboImageView imgAttachmentPreview;

  @NonNull
  public final LamboImageView imgDelete;

  @NonNull
  public final LamboImageView imgOpen;

  private CaringAttachmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView attachmentName, @NonNull ConstraintLayout clBackground,
      @NonNull LamboImageView imgAttachmentPreview, @NonNull LamboImageView imgDelete,
      @NonNull LamboImageView imgOpen) {
    this.rootView = rootView;
    this.attachmentName = attachmentName;
    this.clBackground = clBackground;
    this.imgAttachmentPreview = imgAttachmentPreview;
    this.imgDelete = imgDelete;
    this.imgOpen = imgOpen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaringAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaringAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.caring_attachment_item, parent, false);
    // The root is inflated detached and added to parent only here; parent must be non-null when
    // this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaringAttachmentItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.attachmentName;
      LamboTextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      // Unlike the other fields, this view is not searched for, so it can never be missing; the
      // cast fails with ClassCastException if the root is some other view type.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.imgAttachmentPreview;
      LamboImageView imgAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgAttachmentPreview == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      LamboImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgOpen;
      LamboImageView imgOpen = ViewBindings.findChildViewById(rootView, id);
      if (imgOpen == null) {
        break missingId;
      }

      return new CaringAttachmentItemBinding((ConstraintLayout) rootView, attachmentName,
          clBackground, imgAttachmentPreview, imgDelete, imgOpen);
    }
    // id still holds the ID of the lookup that failed, so if imgDelete is absent the message names
    // the imgDelete resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
