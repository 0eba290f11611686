/*
 * Inflates the fragment_gallery_show layout, or takes an already inflated root, and holds typed
 * references to its root ConstraintLayout and six child views. Both inflate overloads funnel into
 * bind. bind looks each child up by id in a fixed order. It then either builds the holder through
 * the private constructor or throws, naming the first id it could not find. Callers read the
 * public final fields after construction, and none of them is ever reassigned.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

/**
 * Instances are created only through bind, so every field is non-null once an instance is
 * returned.
 */
public final class FragmentGalleryShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundGallery;

  @NonNull
  public final AppCompatImageView backgroundGalleryNext;

  @NonNull
  public final RecyclerView galleryRecycleView;

  @NonNull
  public final Toolbar galleryToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View view;

  private FragmentGalleryShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundGallery,
      @NonNull AppCompatImageView backgroundGalleryNext,
      @NonNull RecyclerView galleryRecycleView, @NonNull Toolbar galleryToolbar,
      @NonNull ProgressBar progressBar, @NonNull View view) {
    this.rootView = rootView;
    this.backgroundGallery = backgroundGallery;
    this.backgroundGalleryNext = backgroundGalleryNext;
    this.galleryRecycleView = galleryRecycleView;
    this.galleryToolbar = galleryToolbar;
    this.progressBar = progressBar;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout_ attributes against,
    // so those attributes from the XML are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params generated from its layout_
    // attributes. Attachment is always false here and done by hand below, so the returned view is
    // the inflated root itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_gallery_show, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryShowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to a single error path that reports the missing view id.
    int id;
    missingId: {
      id = R.id.backgroundGallery;
      AppCompatImageView backgroundGallery = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGallery == null) {
        break missingId;
      }

      id = R.id.backgroundGalleryNext;
      AppCompatImageView backgroundGalleryNext = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGalleryNext == null) {
        break missingId;
      }

      id = R.id.gallery_recycle_view;
      RecyclerView galleryRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycleView == null) {
        break missingId;
      }

      id = R.id.gallery_toolbar;
      Toolbar galleryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (galleryToolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type throws
      // ClassCastException here after all six lookups succeed.
      return new FragmentGalleryShowBinding((ConstraintLayout) rootView, backgroundGallery,
          backgroundGalleryNext, galleryRecycleView, galleryToolbar, progressBar, view);
    }
    // id still holds the lookup that failed first, so only that view is reported. For example, a
    // missing toolbar gives "Missing required view with ID:
    // qualaza.lamborghini:id/gallery_toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
