/*
 * Holds references to two required LamboTextView children of a ConstraintLayout root, so callers
 * avoid repeated lookups. Inflation goes through bind, which resolves txtContent then
 * txtContentDesc and throws, naming the first one not found.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class MemoriesGalleryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView txtContent;

  @NonNull
  public final LamboTextView txtContentDesc;

  private MemoriesGalleryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView txtContent, @NonNull LamboTextView txtContentDesc) {
    this.rootView = rootView;
    this.txtContent = txtContent;
    this.txtContentDesc = txtContentDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoriesGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated without parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoriesGalleryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the root is added at most once, by the addView
    // call below; that call needs a non-null parent.
    View root = inflater.inflate(R.layout.memories_gallery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoriesGalleryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that was searched for.
    missingId: {
      id = R.id.txtContent;
      LamboTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtContentDesc;
      LamboTextView txtContentDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtContentDesc == null) {
        break missingId;
      }

      return new MemoriesGalleryLayoutBinding((ConstraintLayout) rootView, txtContent,
          txtContentDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
