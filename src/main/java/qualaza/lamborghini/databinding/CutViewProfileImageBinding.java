/*
 * Gives typed access to a profile image layout made of a shadow image, a profile image view and a
 * shimmer container, all under a LinearLayout root. Inflation always goes through bind, which
 * requires all three views and throws naming the first one it cannot find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class CutViewProfileImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final LamboImageView shapeProfileImage;

  @NonNull
  public final ShimmerFrameLayout shimmerImage;

  private CutViewProfileImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView shadow,
      @NonNull LamboImageView shapeProfileImage, @NonNull ShimmerFrameLayout shimmerImage) {
    this.rootView = rootView;
    this.shadow = shadow;
    this.shapeProfileImage = shapeProfileImage;
    this.shimmerImage = shimmerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutViewProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutViewProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent,
    // while the flag below decides whether to add it.
    View root = inflater.inflate(R.layout.cut_view_profile_image, parent, false);
    // Needs a non-null parent when the flag is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutViewProfileImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks go shadow, shape_profile_image, shimmer_image; if the last two were absent,
    // shape_profile_image would be reported.
    missingId: {
      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.shape_profile_image;
      LamboImageView shapeProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeProfileImage == null) {
        break missingId;
      }

      id = R.id.shimmer_image;
      ShimmerFrameLayout shimmerImage = ViewBindings.findChildViewById(rootView, id);
      if (shimmerImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; another type throws
      // ClassCastException.
      return new CutViewProfileImageBinding((LinearLayout) rootView, shadow, shapeProfileImage,
          shimmerImage);
    }
    // Reports the missing view by resource name instead of numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
