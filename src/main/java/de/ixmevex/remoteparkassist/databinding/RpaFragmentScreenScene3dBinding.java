/*
 * Binds the 3D scene screen, whose only required child is a SceneView under a RelativeLayout root.
 * inflate reads the layout and calls bind, which looks up the scene view by ID and throws a
 * NullPointerException naming that ID if it is absent.
 */
package de.ixmevex.remoteparkassist.databinding;

import technology.cariad.cat.remoteparkassist.databinding.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import technology.cariad.cat.mangocracker.SceneView;
import de.ixmevex.remoteparkassist.R;

public final class RpaFragmentScreenScene3dBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only located here; nothing in this class configures or starts the scene view.
   */
  @NonNull
  public final SceneView rpaSceneView;

  private RpaFragmentScreenScene3dBinding(@NonNull RelativeLayout rootView,
      @NonNull SceneView rpaSceneView) {
    this.rootView = rootView;
    this.rpaSceneView = rpaSceneView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RpaFragmentScreenScene3dBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaFragmentScreenScene3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but leaves the root detached unless attachToParent
    // is true.
    View root = inflater.inflate(R.layout.rpa_fragment_screen_scene_3d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaFragmentScreenScene3dBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, breaking out of this block can only mean the scene view is missing.
    missingId: {
      id = R.id.rpa_scene_view;
      SceneView rpaSceneView = ViewBindings.findChildViewById(rootView, id);
      if (rpaSceneView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new RpaFragmentScreenScene3dBinding((RelativeLayout) rootView, rpaSceneView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
