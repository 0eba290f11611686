/*
 * Binds the views of the fragment_media_gallery_share layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up fifteen child views by id in a fixed order and either builds the holder
 * or throws, naming the first absent id. getRoot returns the inflated root, a ConstraintLayout.
 * Every field is set once in the private constructor, so instances come only from bind or inflate.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Implements ViewBinding so that code handling bindings generically can ask any of them for
 * getRoot. The public fields are read directly, with no getters.
 */
public final class FragmentMediaGalleryShareBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. It is typed as
   * ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final View gradient;

  @NonNull
  public final LamboImageView image;

  @NonNull
  public final ImageView imvLamboLogo;

  /**
   * Unlike its image neighbours, this field is typed as AppCompatImageView. bind assigns the
   * lookup result to this type, so the view with this id must be compatible or the assignment
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  @NonNull
  public final LamboImageView ivFacebook;

  @NonNull
  public final LamboImageView ivInstagram;

  @NonNull
  public final LamboImageView ivShare;

  @NonNull
  public final LamboImageView ivWhatsapp;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final LamboTextView textEntryPointWidgetTitle;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboImageView videoPlayIcon;

  private FragmentMediaGalleryShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLay, @NonNull View gradient, @NonNull LamboImageView image,
      @NonNull ImageView imvLamboLogo, @NonNull AppCompatImageView ivEntryPointWidget,
      @NonNull LamboImageView ivFacebook, @NonNull LamboImageView ivInstagram,
      @NonNull LamboImageView ivShare, @NonNull LamboImageView ivWhatsapp,
      @NonNull ProgressBar progress, @NonNull View separatorView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull LamboTextView textEntryPointWidgetTitle,
      @NonNull LamboToolbar toolbar, @NonNull LamboImageView videoPlayIcon) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.gradient = gradient;
    this.image = image;
    this.imvLamboLogo = imvLamboLogo;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivShare = ivShare;
    this.ivWhatsapp = ivWhatsapp;
    this.progress = progress;
    this.separatorView = separatorView;
    this.shimmerLayout = shimmerLayout;
    this.textEntryPointWidgetTitle = textEntryPointWidgetTitle;
    this.toolbar = toolbar;
    this.videoPlayIcon = videoPlayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so no layout params are generated for the root and it is not attached
   * anywhere. The caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentMediaGalleryShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaGalleryShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent. The parent only supplies layout params, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_media_gallery_share, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the lookups see the same views whether or not the root was
    // added.
    return bind(root);
  }

  @NonNull
  public static FragmentMediaGalleryShareBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Labeled block: a break skips the return and lands on the throw below. Only a pass in which
    // every lookup succeeds returns.
    missingId: {
      id = R.id.bottom_lay;
      // findChildViewById returns a generic type. A view that has this id but an incompatible
      // class therefore fails with ClassCastException at this assignment instead of taking the
      // null path.
      LinearLayout bottomLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.image;
      LamboImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imvLamboLogo;
      ImageView imvLamboLogo = ViewBindings.findChildViewById(rootView, id);
      if (imvLamboLogo == null) {
        break missingId;
      }

      id = R.id.ivEntryPointWidget;
      AppCompatImageView ivEntryPointWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidget == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      LamboImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivInstagram;
      LamboImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = R.id.ivShare;
      LamboImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivWhatsapp;
      LamboImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetTitle;
      LamboTextView textEntryPointWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_play_icon;
      LamboImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout with a root of another class throws
      // ClassCastException even when every child was found.
      return new FragmentMediaGalleryShareBinding((ConstraintLayout) rootView, bottomLay, gradient,
          image, imvLamboLogo, ivEntryPointWidget, ivFacebook, ivInstagram, ivShare, ivWhatsapp,
          progress, separatorView, shimmerLayout, textEntryPointWidgetTitle, toolbar, videoPlayIcon);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a package:type/entry name. For example, a layout without the gradient view yields a
    // message ending in :id/gradient.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
