/*
 * Binds a timeline item whose FrameLayout root holds a LinearLayout named carditem, a plain View
 * named itemLine and a TextView named txt. inflate loads the layout and passes the root to bind.
 * bind finds the three children by ID in that order and builds the binding only when all three are
 * found. A missing child makes bind throw with that view's resource name.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class CarTimelineItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout carditem;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View itemLine;

  @NonNull
  public final TextView txt;

  /**
   * Private, so fields are set only after bind has confirmed every child.
   */
  private CarTimelineItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout carditem,
      @NonNull View itemLine, @NonNull TextView txt) {
    this.rootView = rootView;
    this.carditem = carditem;
    this.itemLine = itemLine;
    this.txt = txt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the layout's own root; parent only supplies layout parameters
    // until the optional addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.car_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarTimelineItemBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    // Each null lookup breaks out with id at the failed ID; if item_line and txt are both absent,
    // item_line is reported because it comes first.
    missingId: {
      id = R.id.carditem;
      LinearLayout carditem = ViewBindings.findChildViewById(rootView, id);
      if (carditem == null) {
        break missingId;
      }

      id = R.id.item_line;
      View itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // Requires the layout's top element to be a FrameLayout, or the cast throws
      // ClassCastException.
      return new CarTimelineItemBinding((FrameLayout) rootView, carditem, itemLine, txt);
    }
    // Resolves the failed ID to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
