/*
 * Binds the pilopa activity layout, a LinearLayout root holding one fragment container. inflate
 * creates the tree, and bind looks up the container by id, failing fast if it is absent, so
 * containerActivityPilopa is never null on a returned binding.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrabex.qualaza.R;

public final class ActivityPilopaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView containerActivityPilopa;

  private ActivityPilopaBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView containerActivityPilopa) {
    this.rootView = rootView;
    this.containerActivityPilopa = containerActivityPilopa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPilopaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPilopaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so the returned root is this layout
    // rather than parent; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.activity_pilopa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPilopaBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break only when the lookup fails, which skips the constructor
    // and falls through to the error path with id still set.
    missingId: {
      id = R.id.container_activity_pilopa;
      FragmentContainerView containerActivityPilopa = ViewBindings.findChildViewById(rootView, id);
      if (containerActivityPilopa == null) {
        break missingId;
      }

      return new ActivityPilopaBinding((LinearLayout) rootView, containerActivityPilopa);
    }
    // getResourceName turns the int id into its readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
