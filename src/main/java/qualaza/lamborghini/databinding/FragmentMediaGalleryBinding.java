/*
 * Binds the media gallery layout to 22 typed view references plus its ConstraintLayout root. The
 * inflate methods turn the layout resource into a view tree and hand its root to bind. bind looks
 * up each child id in a fixed order and stops at the first one that is missing. Only when every
 * lookup succeeds does the private constructor store the views in final public fields. Callers
 * therefore get either a binding with no null fields or an exception that names the missing
 * resource.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentMediaGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView addPhotoImage;

  @NonNull
  public final LamboTextView addPhotoLabel;

  @NonNull
  public final ConstraintLayout addPhotoLayout;

  @NonNull
  public final CheckBox ckbMarkAllViewed;

  @NonNull
  public final ConstraintLayout clMarkAllViewed;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final LamboImageView ivToolbarLeftIcon;

  /**
   * Three RecyclerViews (listOwnership, rvFilters and rvImages) are held as plain references. The
   * binding attaches no adapters or layout managers to them.
   */
  @NonNull
  public final RecyclerView listOwnership;

  @NonNull
  public final LamboTextView noFiltersResultsText;

  @NonNull
  public final LamboTextView noMediaText;

  @NonNull
  public final NestedScrollView pageScroll;

  /**
   * This field is found through R.id.progress_bar, the same id constant the media detail binding
   * uses. Each lookup is confined to its own root, so the two do not collide.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboTextView tvFilterFor;

  @NonNull
  public final LamboTextView tvMarkAllViewed;

  @NonNull
  public final LamboTextView tvResetFilters;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  /**
   * Private, so instances come only from bind, which has already rejected every null view. The
   * parameter order must match the call at the end of bind, because several parameters share a
   * type and a swap would still compile.
   */
  private FragmentMediaGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView addPhotoImage, @NonNull LamboTextView addPhotoLabel,
      @NonNull ConstraintLayout addPhotoLayout, @NonNull CheckBox ckbMarkAllViewed,
      @NonNull ConstraintLayout clMarkAllViewed, @NonNull ConstraintLayout clToolbar,
      @NonNull ConstraintLayout contentContainer, @NonNull ConstraintLayout headerContainer,
      @NonNull LamboImageView ivToolbarLeftIcon, @NonNull RecyclerView listOwnership,
      @NonNull LamboTextView noFiltersResultsText, @NonNull LamboTextView noMediaText,
      @NonNull NestedScrollView pageScroll, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvFilters, @NonNull RecyclerView rvImages,
      @NonNull LamboTextView subtitle, @NonNull LamboTextView title,
      @NonNull LamboTextView tvFilterFor, @NonNull LamboTextView tvMarkAllViewed,
      @NonNull LamboTextView tvResetFilters, @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.addPhotoImage = addPhotoImage;
    this.addPhotoLabel = addPhotoLabel;
    this.addPhotoLayout = addPhotoLayout;
    this.ckbMarkAllViewed = ckbMarkAllViewed;
    this.clMarkAllViewed = clMarkAllViewed;
    this.clToolbar = clToolbar;
    this.contentContainer = contentContainer;
    this.headerContainer = headerContainer;
    this.ivToolbarLeftIcon = ivToolbarLeftIcon;
    this.listOwnership = listOwnership;
    this.noFiltersResultsText = noFiltersResultsText;
    this.noMediaText = noMediaText;
    this.pageScroll = pageScroll;
    this.progressBar = progressBar;
    this.rvFilters = rvFilters;
    this.rvImages = rvImages;
    this.subtitle = subtitle;
    this.title = title;
    this.tvFilterFor = tvFilterFor;
    this.tvMarkAllViewed = tvMarkAllViewed;
    this.tvResetFilters = tvResetFilters;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the XML root are not resolved against any
    // container. Use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The root is added by hand below only when requested, so
    // a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_media_gallery, parent, false);
    if (attachToParent) {
      // This runs before bind, so if bind then throws, the root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that was not found,
    // which the code after the block turns into its message.
    missingId: {
      // Lookups run in this order, and only the first missing view is reported. If both
      // add_photo_image and title are absent, the error names add_photo_image.
      id = R.id.add_photo_image;
      LamboImageView addPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoImage == null) {
        break missingId;
      }

      id = R.id.add_photo_label;
      LamboTextView addPhotoLabel = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoLabel == null) {
        break missingId;
      }

      id = R.id.add_photo_layout;
      ConstraintLayout addPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoLayout == null) {
        break missingId;
      }

      id = R.id.ckbMarkAllViewed;
      // findChildViewById is generic, so the declared local type sets the expected class. A view
      // of another class under this id fails with ClassCastException here, not with the missing-id
      // error.
      CheckBox ckbMarkAllViewed = ViewBindings.findChildViewById(rootView, id);
      if (ckbMarkAllViewed == null) {
        break missingId;
      }

      id = R.id.clMarkAllViewed;
      ConstraintLayout clMarkAllViewed = ViewBindings.findChildViewById(rootView, id);
      if (clMarkAllViewed == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.ivToolbarLeftIcon;
      LamboImageView ivToolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.listOwnership;
      RecyclerView listOwnership = ViewBindings.findChildViewById(rootView, id);
      if (listOwnership == null) {
        break missingId;
      }

      id = R.id.noFiltersResultsText;
      LamboTextView noFiltersResultsText = ViewBindings.findChildViewById(rootView, id);
      if (noFiltersResultsText == null) {
        break missingId;
      }

      id = R.id.noMediaText;
      LamboTextView noMediaText = ViewBindings.findChildViewById(rootView, id);
      if (noMediaText == null) {
        break missingId;
      }

      // The field name pageScroll differs from its resource id page_scroll, so search for the id
      // rather than the field when editing the layout.
      id = R.id.page_scroll;
      NestedScrollView pageScroll = ViewBindings.findChildViewById(rootView, id);
      if (pageScroll == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvFilterFor;
      LamboTextView tvFilterFor = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterFor == null) {
        break missingId;
      }

      id = R.id.tvMarkAllViewed;
      LamboTextView tvMarkAllViewed = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkAllViewed == null) {
        break missingId;
      }

      id = R.id.tvResetFilters;
      LamboTextView tvResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvResetFilters == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // This is reached only after all 22 lookups returned non-null views. The cast to
      // ConstraintLayout is the last check before construction.
      return new FragmentMediaGalleryBinding((ConstraintLayout) rootView, addPhotoImage,
          addPhotoLabel, addPhotoLayout, ckbMarkAllViewed, clMarkAllViewed, clToolbar,
          contentContainer, headerContainer, ivToolbarLeftIcon, listOwnership, noFiltersResultsText,
          noMediaText, pageScroll, progressBar, rvFilters, rvImages, subtitle, title, tvFilterFor,
          tvMarkAllViewed, tvResetFilters, tvToolbarTitle);
    }
    // getResourceName yields the full package:type/entry name of the failing id, for example
    // ending in id/noMediaText.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so a caller never holds a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
