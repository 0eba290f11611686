/*
 * Binds the service_item layout, whose root is a MaterialCardView holding a CheckBox and two
 * TextViews. bind fills cvService with the root itself instead of looking it up. It searches for
 * the other three children by id and throws with the first missing id's name.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;

public final class ServiceItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Refers to the same object as rootView, because the card is the layout's root.
   */
  @NonNull
  public final MaterialCardView cvService;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  private ServiceItemBinding(@NonNull MaterialCardView rootView, @NonNull CheckBox checkBox,
      @NonNull MaterialCardView cvService, @NonNull TextView txtSubtitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.cvService = cvService;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only the three child lookups can break out of this block. The cvService step does no lookup
    // and leaves id untouched.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Taken from the root by a cast, because ViewBindings.findChildViewById searches only
      // beneath rootView and would not match the root. The cast throws ClassCastException if the
      // root is not a MaterialCardView.
      MaterialCardView cvService = (MaterialCardView) rootView;

      id = R.id.txtSubtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ServiceItemBinding((MaterialCardView) rootView, checkBox, cvService, txtSubtitle,
          txtTitle);
    }
    // id here is checkBox, txtSubtitle or txtTitle, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
