/*
 * Binds the media gallery detail layout to 16 typed view references beneath a ConstraintLayout
 * root. The inflate methods produce the view tree and pass its root to bind. bind checks each
 * child id in turn and builds the binding only when every view is found. The first missing view
 * instead raises an exception carrying its resource name, and no fields are ever left null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentMediaGalleryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnDownloadHighQuality;

  @NonNull
  public final LamboButton btnDownloadLowQuality;

  @NonNull
  public final LamboImageView close;

  @NonNull
  public final LamboTextView data;

  @NonNull
  public final LamboImageView delete;

  @NonNull
  public final LamboImageView download;

  @NonNull
  public final ConstraintLayout downloadLayout;

  @NonNull
  public final RecyclerView galleryRecycleView;

  @NonNull
  public final LamboImageView infoImage;

  @NonNull
  public final LamboTextView location;

  /**
   * This is the only LinearLayout bound here. Changing its type in the layout means changing both
   * this field and its lookup in bind.
   */
  @NonNull
  public final LinearLayout metaDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LamboImageView share;

  @NonNull
  public final LamboTextView size;

  @NonNull
  public final LamboTextView tag;

  @NonNull
  public final LamboTextView title;

  /**
   * Only bind calls this constructor, after null-checking all 16 views. Many parameters are
   * LamboTextView or LamboImageView, so the argument order must match field by field.
   */
  private FragmentMediaGalleryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnDownloadHighQuality, @NonNull LamboButton btnDownloadLowQuality,
      @NonNull LamboImageView close, @NonNull LamboTextView data, @NonNull LamboImageView delete,
      @NonNull LamboImageView download, @NonNull ConstraintLayout downloadLayout,
      @NonNull RecyclerView galleryRecycleView, @NonNull LamboImageView infoImage,
      @NonNull LamboTextView location, @NonNull LinearLayout metaDataLayout,
      @NonNull ProgressBar progressBar, @NonNull LamboImageView share, @NonNull LamboTextView size,
      @NonNull LamboTextView tag, @NonNull LamboTextView title) {
    this.rootView = rootView;
    this.btnDownloadHighQuality = btnDownloadHighQuality;
    this.btnDownloadLowQuality = btnDownloadLowQuality;
    this.close = close;
    this.data = data;
    this.delete = delete;
    this.download = download;
    this.downloadLayout = downloadLayout;
    this.galleryRecycleView = galleryRecycleView;
    this.infoImage = infoImage;
    this.location = location;
    this.metaDataLayout = metaDataLayout;
    this.progressBar = progressBar;
    this.share = share;
    this.size = size;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaGalleryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout params on the XML root are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaGalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in the inflater call. The manual addView below adds the root only
    // when asked, and it fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_media_gallery_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaGalleryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id on the lookup that failed, so the code after the block reports exactly
    // that resource.
    missingId: {
      // The lookup order decides which id is reported when several views are missing. Only the
      // first absent one, in this sequence, appears in the message.
      id = R.id.btnDownloadHighQuality;
      LamboButton btnDownloadHighQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadHighQuality == null) {
        break missingId;
      }

      id = R.id.btnDownloadLowQuality;
      LamboButton btnDownloadLowQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadLowQuality == null) {
        break missingId;
      }

      id = R.id.close;
      LamboImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.data;
      // The declared type LamboTextView fixes the class findChildViewById returns. A view of a
      // different class under R.id.data throws ClassCastException at this assignment.
      LamboTextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.delete;
      LamboImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.download;
      LamboImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.download_layout;
      ConstraintLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      // The id gallery_recycle_view maps to the field galleryRecycleView, so the names differ in
      // form.
      id = R.id.gallery_recycle_view;
      RecyclerView galleryRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycleView == null) {
        break missingId;
      }

      id = R.id.info_image;
      LamboImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.location;
      LamboTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.meta_data_layout;
      LinearLayout metaDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaDataLayout == null) {
        break missingId;
      }

      // This lookup uses R.id.progress_bar, the same id as the gallery binding, but the search
      // only covers this root's children.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.share;
      LamboImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.size;
      LamboTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.tag;
      LamboTextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all 16 lookups returned views. The root cast happens here, after the
      // child checks.
      return new FragmentMediaGalleryDetailBinding((ConstraintLayout) rootView,
          btnDownloadHighQuality, btnDownloadLowQuality, close, data, delete, download,
          downloadLayout, galleryRecycleView, infoImage, location, metaDataLayout, progressBar,
          share, size, tag, title);
    }
    // The message uses the full package:type/entry resource name for the failing id, for example
    // ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
