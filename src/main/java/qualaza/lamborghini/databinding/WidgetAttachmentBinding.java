/*
 * Binds the widget_attachment layout: a ConstraintLayout root holding two upload areas, each with
 * its own image and text view, plus an attachments RecyclerView. inflate builds the view tree from
 * the layout and passes it to bind. bind resolves all seven children and throws when any one is
 * absent, so a returned binding never holds a null field.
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

public final class WidgetAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView imgPlusBlack;

  @NonNull
  public final LamboImageView imgPlusBlackShort;

  @NonNull
  public final ConstraintLayout layoutUpload;

  @NonNull
  public final ConstraintLayout layoutUploadShort;

  @NonNull
  public final RecyclerView rvAttachments;

  @NonNull
  public final LamboTextView txtUploadImage;

  @NonNull
  public final LamboTextView txtUploadImageShort;

  /**
   * Private so that instances come only from bind, after all seven lookups have succeeded.
   */
  private WidgetAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView imgPlusBlack, @NonNull LamboImageView imgPlusBlackShort,
      @NonNull ConstraintLayout layoutUpload, @NonNull ConstraintLayout layoutUploadShort,
      @NonNull RecyclerView rvAttachments, @NonNull LamboTextView txtUploadImage,
      @NonNull LamboTextView txtUploadImageShort) {
    this.rootView = rootView;
    this.imgPlusBlack = imgPlusBlack;
    this.imgPlusBlackShort = imgPlusBlackShort;
    this.layoutUpload = layoutUpload;
    this.layoutUploadShort = layoutUploadShort;
    this.rvAttachments = rvAttachments;
    this.txtUploadImage = txtUploadImage;
    this.txtUploadImageShort = txtUploadImageShort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view joins it through addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAttachmentBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup. When a break leaves the labeled block, id still holds the
    // identifier of the view that was not found.
    int id;
    // Lookups run in field order and stop at the first missing view. For example, if imgPlusBlack
    // and imgPlusBlackShort are found but layoutUpload is not, the break happens with id set to
    // R.id.layoutUpload, and later views are never searched.
    missingId: {
      id = R.id.imgPlusBlack;
      LamboImageView imgPlusBlack = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusBlack == null) {
        break missingId;
      }

      id = R.id.imgPlusBlackShort;
      LamboImageView imgPlusBlackShort = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusBlackShort == null) {
        break missingId;
      }

      id = R.id.layoutUpload;
      ConstraintLayout layoutUpload = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpload == null) {
        break missingId;
      }

      id = R.id.layoutUploadShort;
      ConstraintLayout layoutUploadShort = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadShort == null) {
        break missingId;
      }

      id = R.id.rvAttachments;
      RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = R.id.txtUploadImage;
      LamboTextView txtUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadImage == null) {
        break missingId;
      }

      id = R.id.txtUploadImageShort;
      LamboTextView txtUploadImageShort = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadImageShort == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, since findChildViewById searches only beneath it.
      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new WidgetAttachmentBinding((ConstraintLayout) rootView, imgPlusBlack,
          imgPlusBlackShort, layoutUpload, layoutUploadShort, rvAttachments, txtUploadImage,
          txtUploadImageShort);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
