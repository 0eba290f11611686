/*
 * Binds a RelativeLayout-rooted layout that holds one image. Inflate builds the tree and hands it
 * to bind, which fails fast if the image is absent and otherwise wraps the root and the image in
 * an immutable binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class ViewVirtualManualImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvImage;

  private ViewVirtualManualImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imvImage) {
    this.rootView = rootView;
    this.imvImage = imvImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVirtualManualImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVirtualManualImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. Attaching happens below through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_virtual_manual_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVirtualManualImageBinding bind(@NonNull View rootView) {
    ImageView imvImage = ViewBindings.findChildViewById(rootView, R.id.imvImage);
    if (imvImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.imvImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires the layout root to be a RelativeLayout; a root of any other type throws
    // ClassCastException here.
    return new ViewVirtualManualImageBinding((RelativeLayout) rootView, imvImage);
  }
}
