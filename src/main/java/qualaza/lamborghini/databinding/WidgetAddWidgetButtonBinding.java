/*
 * Binds the add-widget button layout, a ConstraintLayout root holding a hexagon image and a text
 * view, to typed fields. Both inflate methods funnel into bind, which resolves the two children by
 * id and throws on the first one absent.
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

public final class WidgetAddWidgetButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgHexagon;

  /**
   * Not a child lookup: it is the root itself, so llRoot, the private root field and getRoot all
   * name one view.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final LamboTextView tvAddWidget;

  private WidgetAddWidgetButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgHexagon, @NonNull ConstraintLayout llRoot,
      @NonNull LamboTextView tvAddWidget) {
    this.rootView = rootView;
    this.imgHexagon = imgHexagon;
    this.llRoot = llRoot;
    this.tvAddWidget = tvAddWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAddWidgetButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAddWidgetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root; parent, when given, only shapes
    // layout params, and attachToParent true with a null parent ends in NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.widget_add_widget_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAddWidgetButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked before the root cast, so a missing image is reported even when the root is not a
      // ConstraintLayout.
      id = R.id.img_hexagon;
      ImageView imgHexagon = ViewBindings.findChildViewById(rootView, id);
      if (imgHexagon == null) {
        break missingId;
      }

      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.tv_add_widget;
      LamboTextView tvAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWidget == null) {
        break missingId;
      }

      return new WidgetAddWidgetButtonBinding((ConstraintLayout) rootView, imgHexagon, llRoot,
          tvAddWidget);
    }
    // id holds whichever lookup failed, img_hexagon or tv_add_widget, and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
