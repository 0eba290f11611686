/*
 * Binds the widget_detail_item layout, whose only looked-up descendant is a LamboMaterialButton.
 * Its ConstraintLayout root is exposed twice, through getRoot and through the root field. inflate
 * creates the tree and bind checks for the button by id, throwing a NullPointerException that
 * names it when it is absent.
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
import qualaza.lamborghini.widgets.LamboMaterialButton;

public final class WidgetDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton detailButton;

  /**
   * The same object as rootView. It is public, so callers can reach it directly as well as through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  private WidgetDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton detailButton, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built for parent but added to it only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.widget_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // detail_button is the only lookup that can fail, so it is the only id the error path can
    // name.
    missingId: {
      id = R.id.detail_button;
      LamboMaterialButton detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      // The root is not searched for. findChildViewById looks only below rootView, so the root is
      // taken by casting rootView itself.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new WidgetDetailItemBinding((ConstraintLayout) rootView, detailButton, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
