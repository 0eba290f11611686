/*
 * Binds pilopa_activity, whose root is itself a FragmentContainerView, so no child lookup is
 * needed and bind never reports a missing id. The root is exposed twice, through getRoot and
 * through containerActivityPilopa, and both are the same object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import qualaza.lamborghini.R;

public final class PilopaActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView containerActivityPilopa;

  private PilopaActivityBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView containerActivityPilopa) {
    this.rootView = rootView;
    this.containerActivityPilopa = containerActivityPilopa;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pilopa_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaActivityBinding bind(@NonNull View rootView) {
    // Despite the NonNull annotation, this check turns a null argument into a NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself; this cast throws ClassCastException if the layout's root
    // is some other view type.
    FragmentContainerView containerActivityPilopa = (FragmentContainerView) rootView;

    return new PilopaActivityBinding((FragmentContainerView) rootView, containerActivityPilopa);
  }
}
