/*
 * Binds a layout holding one shaped image view under a ConstraintLayout root. inflate builds the
 * tree and bind looks the image up by ID, throwing with its resource name if it is absent.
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

import com.google.android.material.imageview.ShapeableImageView;

import qualaza.lamborghini.R;

public final class LayoutVmVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.iv_video as a Material ShapeableImageView, so the layout must put a view
   * of that class or a subclass there.
   */
  @NonNull
  public final ShapeableImageView ivVideo;

  private LayoutVmVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivVideo) {
    this.rootView = rootView;
    this.ivVideo = ivVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVmVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView after inflating detached, so bind always receives the layout's
   * own root; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static LayoutVmVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vm_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVmVideoBinding bind(@NonNull View rootView) {
    // Leaves the block if the child view is missing; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.iv_video;
      ShapeableImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // The cast runs only after the lookup has succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new LayoutVmVideoBinding((ConstraintLayout) rootView, ivVideo);
    }
    // Turns the ID into its resource name, ending in id/iv_video, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
