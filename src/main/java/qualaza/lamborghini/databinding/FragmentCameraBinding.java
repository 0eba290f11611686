/*
 * Holds the views of the camera layout: a CameraX PreviewView, a SurfaceView overlay, title texts
 * and three image views. Both inflate overloads end in bind, which finds each child by id in a
 * fixed order. If a child is missing, bind throws a NullPointerException naming the first absent
 * id. The view field is not a child at all but the root layout itself, so it and getRoot point to
 * the same object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView close;

  @NonNull
  public final LamboImageView cover;

  @NonNull
  public final SurfaceView overlay;

  @NonNull
  public final LamboTextView subTitleTxt;

  @NonNull
  public final LamboTextView titleTxt;

  @NonNull
  public final LamboImageView torch;

  /**
   * Holds the root layout itself rather than a child. It is the same ConstraintLayout that
   * rootView and getRoot provide.
   */
  @NonNull
  public final ConstraintLayout view;

  @NonNull
  public final PreviewView viewFinder;

  private FragmentCameraBinding(@NonNull ConstraintLayout rootView, @NonNull LamboImageView close,
      @NonNull LamboImageView cover, @NonNull SurfaceView overlay,
      @NonNull LamboTextView subTitleTxt, @NonNull LamboTextView titleTxt,
      @NonNull LamboImageView torch, @NonNull ConstraintLayout view,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.close = close;
    this.cover = cover;
    this.overlay = overlay;
    this.subTitleTxt = subTitleTxt;
    this.titleTxt = titleTxt;
    this.torch = torch;
    this.view = view;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation; addView attaches the root
   * afterwards when requested, which requires a non-null parent.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, used for the error message below.
    int id;
    // The id is set before each lookup, so a break leaves it holding the missing view's id. Order
    // matters only for which id is reported when more than one view is absent.
    missingId: {
      id = R.id.close;
      LamboImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cover;
      LamboImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.overlay;
      SurfaceView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.subTitleTxt;
      LamboTextView subTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTxt == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      LamboTextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.torch;
      LamboImageView torch = ViewBindings.findChildViewById(rootView, id);
      if (torch == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches below rootView and would not match the
      // root. The cast throws ClassCastException if the root is not a ConstraintLayout, even when
      // all earlier children were found.
      ConstraintLayout view = (ConstraintLayout) rootView;

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Every argument is non-null at this point; rootView and view are passed as the same object.
      return new FragmentCameraBinding((ConstraintLayout) rootView, close, cover, overlay,
          subTitleTxt, titleTxt, torch, view, viewFinder);
    }
    // Resolves the failing id to its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
