/*
 * Wraps a view tree rooted at a ConstraintLayout and exposes its two required LamboTextView
 * children as final fields. Both inflate overloads end in bind, which finds each child by ID and
 * either returns the holder or throws, naming the first ID it could not find.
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

public final class MediaGalleryTitleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView label;

  @NonNull
  public final LamboTextView tvDatesRange;

  private MediaGalleryTitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView label, @NonNull LamboTextView tvDatesRange) {
    this.rootView = rootView;
    this.label = label;
    this.tvDatesRange = tvDatesRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaGalleryTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaGalleryTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so attachToParent true with
    // a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.media_gallery_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGalleryTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the missing view; with both
    // children absent, label is reported because it is checked first.
    missingId: {
      id = R.id.label;
      LamboTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tvDatesRange;
      LamboTextView tvDatesRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDatesRange == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new MediaGalleryTitleItemBinding((ConstraintLayout) rootView, label, tvDatesRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
