/*
 * Wraps the inflated panorama detail layout so that its ConstraintLayout root and four child views
 * (two buttons, a RelativeLayout and a HorizontalScrollView) are reached through typed fields
 * instead of repeated id lookups. Callers either use an inflate overload, which creates the
 * hierarchy and passes its root to bind, or give an already inflated root to bind directly. bind
 * resolves every required child once and stops at the first one that is absent. Only when all four
 * are found does it build the holder it returns.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class FragmentPanoramaImage360DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button gyroButton;

  @NonNull
  public final RelativeLayout rl360DetailHotspots;

  @NonNull
  public final HorizontalScrollView scv360Detail;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected any
   * child it could not find.
   */
  private FragmentPanoramaImage360DetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClose, @NonNull Button gyroButton,
      @NonNull RelativeLayout rl360DetailHotspots,
      @NonNull HorizontalScrollView scv360Detail) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.gyroButton = gyroButton;
    this.rl360DetailHotspots = rl360DetailHotspots;
    this.scv360Detail = scv360Detail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot create layout params for the root, so the root's
   * layout_ attributes in the XML are not applied.
   */
  @NonNull
  public static FragmentPanoramaImage360DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanoramaImage360DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself, which bind
    // needs. With true it would return parent. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_panorama_image_360_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoramaImage360DetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.gyroButton;
      Button gyroButton = ViewBindings.findChildViewById(rootView, id);
      if (gyroButton == null) {
        break missingId;
      }

      id = R.id.rl360DetailHotspots;
      RelativeLayout rl360DetailHotspots = ViewBindings.findChildViewById(rootView, id);
      if (rl360DetailHotspots == null) {
        break missingId;
      }

      id = R.id.scv360Detail;
      HorizontalScrollView scv360Detail = ViewBindings.findChildViewById(rootView, id);
      if (scv360Detail == null) {
        break missingId;
      }

      // The cast runs only after all four children are found, and it throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentPanoramaImage360DetailBinding((ConstraintLayout) rootView, btnClose,
          gyroButton, rl360DetailHotspots, scv360Detail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
