/*
 * Binds widget_memory, whose root is a ConstraintLayout exposed both as the root and as clSticky,
 * and whose recording child is an included layout wrapped by its own WidgetRecordingMemoryBinding.
 * bind first finds the include's root view, then delegates to that binding's bind, so a failure
 * inside the include surfaces from the nested call with the nested layout's missing ID.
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

import qualaza.lamborghini.R;

public final class WidgetMemoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSticky;

  @NonNull
  public final WidgetRecordingMemoryBinding recording;

  private WidgetMemoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSticky, @NonNull WidgetRecordingMemoryBinding recording) {
    this.rootView = rootView;
    this.clSticky = clSticky;
    this.recording = recording;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMemoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMemoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_memory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMemoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clSticky is the root cast, not a lookup, so it is set before any id is assigned and cannot
      // trigger the missing-view path.
      ConstraintLayout clSticky = (ConstraintLayout) rootView;

      id = R.id.recording;
      // Only the include's root is checked here; its inner views are checked by the nested bind
      // call below.
      View recording = ViewBindings.findChildViewById(rootView, id);
      if (recording == null) {
        break missingId;
      }
      WidgetRecordingMemoryBinding binding_recording = WidgetRecordingMemoryBinding.bind(recording);

      return new WidgetMemoryBinding((ConstraintLayout) rootView, clSticky, binding_recording);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
