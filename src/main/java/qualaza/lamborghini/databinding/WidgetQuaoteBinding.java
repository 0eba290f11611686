/*
 * Holds typed references to the views of the widget_quaote layout. Inflating creates the view
 * tree, and bind checks that each of five children exists before building the object. The root is
 * stored twice: once privately for getRoot and once in the public root field. Both hold the same
 * cast object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetQuaoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final View horizontalLineView;

  @NonNull
  public final LinearLayout internalLayout;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView roleText;

  /**
   * Same object as rootView. bind fills it by casting the root, not by a lookup, so it can never
   * be the reason for a missing-view error.
   */
  @NonNull
  public final LinearLayout root;

  private WidgetQuaoteBinding(@NonNull LinearLayout rootView, @NonNull TextView authorText,
      @NonNull View horizontalLineView, @NonNull LinearLayout internalLayout,
      @NonNull TextView mainText, @NonNull TextView roleText, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.horizontalLineView = horizontalLineView;
    this.internalLayout = internalLayout;
    this.mainText = mainText;
    this.roleText = roleText;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetQuaoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetQuaoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back, then attaches it by hand
    // when asked. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_quaote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetQuaoteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      // For example, if authorText and horizontalLineView are found but internalLayout is not, id
      // is left at R.id.internalLayout and the error names that view.
      id = R.id.authorText;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.horizontalLineView;
      View horizontalLineView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLineView == null) {
        break missingId;
      }

      id = R.id.internalLayout;
      // The assignment casts the found view to LinearLayout, so a view of another type with this
      // id throws ClassCastException.
      LinearLayout internalLayout = ViewBindings.findChildViewById(rootView, id);
      if (internalLayout == null) {
        break missingId;
      }

      id = R.id.mainText;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.roleText;
      TextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }

      // Done only after all five lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      return new WidgetQuaoteBinding((LinearLayout) rootView, authorText, horizontalLineView,
          internalLayout, mainText, roleText, root);
    }
    // id still holds the last id tried, which is the missing one. Its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
