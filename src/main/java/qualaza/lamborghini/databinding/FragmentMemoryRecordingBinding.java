/*
 * Binds the fragment_memory_recording layout into five typed child-view fields plus the root. The
 * inflate overloads inflate the layout and hand its root to bind. bind looks up the five views by
 * id in order. It then either builds the holder through the private constructor or throws with the
 * resource name of the first absent id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentMemoryRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom button widget: the view with this id must be compatible, or bind fails
   * with ClassCastException at the assignment.
   */
  @NonNull
  public final LamboMaterialButton btnSaveRegistration;

  @NonNull
  public final ImageView imvRec;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtElapsedTime;

  @NonNull
  public final LamboTextView txtRecordMemoryDesc;

  /**
   * Reached only from bind after all five lookups returned non-null views, so the fields never
   * hold null.
   */
  private FragmentMemoryRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnSaveRegistration, @NonNull ImageView imvRec,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView txtElapsedTime,
      @NonNull LamboTextView txtRecordMemoryDesc) {
    this.rootView = rootView;
    this.btnSaveRegistration = btnSaveRegistration;
    this.imvRec = imvRec;
    this.toolbar = toolbar;
    this.txtElapsedTime = txtElapsedTime;
    this.txtRecordMemoryDesc = txtRecordMemoryDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemoryRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the caller receives a detached root and must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemoryRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. Attaching happens by hand
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_memory_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoryRecordingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Labeled block: a break skips the return and falls through to the throw, so only a complete
    // pass returns a binding.
    missingId: {
      id = R.id.btnSaveRegistration;
      LamboMaterialButton btnSaveRegistration = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveRegistration == null) {
        break missingId;
      }

      id = R.id.imvRec;
      ImageView imvRec = ViewBindings.findChildViewById(rootView, id);
      if (imvRec == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtElapsedTime;
      LamboTextView txtElapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtElapsedTime == null) {
        break missingId;
      }

      id = R.id.txtRecordMemoryDesc;
      LamboTextView txtRecordMemoryDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordMemoryDesc == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A root of another class throws ClassCastException
      // rather than the missing-view message.
      return new FragmentMemoryRecordingBinding((ConstraintLayout) rootView, btnSaveRegistration,
          imvRec, toolbar, txtElapsedTime, txtRecordMemoryDesc);
    }
    // With every view present except txtRecordMemoryDesc, the four earlier checks pass and id ends
    // at R.id.txtRecordMemoryDesc. The message then names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
