/*
 * Binds the simple_text_item layout by checking once that its check image, item text and divider
 * exist under the root, then holding them in public final fields. The inflate overloads inflate
 * the layout and delegate to bind. bind stops at the first child it cannot find, reports that
 * child's resource name in a NullPointerException, and otherwise returns a new instance. The root
 * view doubles as simpleTextItemLayout.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class SimpleTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final ConstraintLayout simpleTextItemLayout;

  @NonNull
  public final LamboTextView txtItem;

  @NonNull
  public final View vDivider;

  private SimpleTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgChecked, @NonNull ConstraintLayout simpleTextItemLayout,
      @NonNull LamboTextView txtItem, @NonNull View vDivider) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.simpleTextItemLayout = simpleTextItemLayout;
    this.txtItem = txtItem;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; addView does it afterwards, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.simple_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgChecked;
      // The result is only required to be an ImageView, so any ImageView subclass with this ID
      // satisfies the assignment; a view of another type throws ClassCastException.
      ImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        break missingId;
      }

      ConstraintLayout simpleTextItemLayout = (ConstraintLayout) rootView;

      id = R.id.txtItem;
      LamboTextView txtItem = ViewBindings.findChildViewById(rootView, id);
      if (txtItem == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new SimpleTextItemBinding((ConstraintLayout) rootView, imgChecked, simpleTextItemLayout,
          txtItem, vDivider);
    }
    // Reached only through a break, when id still names the child that was not found, for example
    // vDivider if the first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
