/*
 * Binds fragment_remote_profile_timer, whose root must be a ConstraintLayout: inflate builds the
 * view and hands it to bind, which casts that root and wraps it, so a different root type throws
 * ClassCastException there.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import qualaza.lamborghini.R;

/**
 * Binding for fragment_remote_profile_timer, which exposes no child views. Only the root is kept.
 */
public final class FragmentRemoteProfileTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentRemoteProfileTimerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteProfileTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteProfileTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply the layout params, while adding the
    // view stays under the caller's flag.
    View root = inflater.inflate(R.layout.fragment_remote_profile_timer, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteProfileTimerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentRemoteProfileTimerBinding((ConstraintLayout) rootView);
  }
}
