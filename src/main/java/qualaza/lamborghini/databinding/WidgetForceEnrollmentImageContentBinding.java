/*
 * Binds the five child views of the widget_force_enrollment_image_content layout, including a
 * ShimmerFrameLayout beside the content image, to typed final fields. The inflate methods inflate
 * that layout and pass its root to bind, which looks up each child by ID and either returns a
 * complete binding or throws naming the first child it could not find. The root itself is kept
 * privately and returned by getRoot.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetForceEnrollmentImageContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clImageContainer;

  @NonNull
  public final LamboImageView ivContentImage;

  @NonNull
  public final ShimmerFrameLayout shContentImage;

  @NonNull
  public final LamboTextView tvContentDescription;

  @NonNull
  public final LamboTextView tvContentTitle;

  private WidgetForceEnrollmentImageContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImageContainer, @NonNull LamboImageView ivContentImage,
      @NonNull ShimmerFrameLayout shContentImage, @NonNull LamboTextView tvContentDescription,
      @NonNull LamboTextView tvContentTitle) {
    this.rootView = rootView;
    this.clImageContainer = clImageContainer;
    this.ivContentImage = ivContentImage;
    this.shContentImage = shContentImage;
    this.tvContentDescription = tvContentDescription;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetForceEnrollmentImageContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetForceEnrollmentImageContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot stays false so the call returns
    // the inflated root that bind needs, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.widget_force_enrollment_image_content, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetForceEnrollmentImageContentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so breaking out lets the code after the
    // block report which view was absent, for example clImageContainer when it is the first one
    // missing.
    missingId: {
      id = R.id.clImageContainer;
      ConstraintLayout clImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (clImageContainer == null) {
        break missingId;
      }

      id = R.id.ivContentImage;
      LamboImageView ivContentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivContentImage == null) {
        break missingId;
      }

      id = R.id.shContentImage;
      ShimmerFrameLayout shContentImage = ViewBindings.findChildViewById(rootView, id);
      if (shContentImage == null) {
        break missingId;
      }

      id = R.id.tvContentDescription;
      LamboTextView tvContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDescription == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      LamboTextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here after all five lookups succeeded.
      return new WidgetForceEnrollmentImageContentBinding((ConstraintLayout) rootView,
          clImageContainer, ivContentImage, shContentImage, tvContentDescription, tvContentTitle);
    }
    // Only reached via break; resolves the stored id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
