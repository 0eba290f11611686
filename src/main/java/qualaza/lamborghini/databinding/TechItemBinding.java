/*
 * Binds the tech_item layout by holding its image, LinearLayout and text view, all required
 * children of a ConstraintLayout root. inflate builds the tree and hands it to bind. bind finds
 * the three children in order and returns a new binding, or throws a NullPointerException naming
 * the first absent one.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class TechItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView imageView7;

  /**
   * A LinearLayout found by ID under the root; a view of another type with this ID makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LamboTextView textView7;

  private TechItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView imageView7, @NonNull LinearLayout linearLayout2,
      @NonNull LamboTextView textView7) {
    this.rootView = rootView;
    this.imageView7 = imageView7;
    this.linearLayout2 = linearLayout2;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.tech_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run imageView7, linearLayout2, textView7. Each one first writes its ID into id, so a
    // break leaves id naming the missing view; with all three absent, imageView7 is reported.
    missingId: {
      id = R.id.imageView7;
      LamboImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textView7;
      LamboTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a ConstraintLayout throws
      // ClassCastException only after every child has been found.
      return new TechItemBinding((ConstraintLayout) rootView, imageView7, linearLayout2, textView7);
    }
    // Turns the numeric ID into a readable name such as package:id/textView7 for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
