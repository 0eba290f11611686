/*
 * Binds the widget_download_item layout to typed references. inflate expands the layout and hands
 * its root to bind, which looks up the download button under that root and wraps both in a holder
 * with final fields. The root ConstraintLayout is exposed twice, through getRoot() and through the
 * public root field, and both point at the same object.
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

public final class WidgetDownloadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton downloadButton;

  @NonNull
  public final ConstraintLayout root;

  private WidgetDownloadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton downloadButton, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the root's layout params are resolved
    // against the parent but the view is not attached. Attaching happens by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDownloadItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that, after a break, it still holds the ID of the view that
    // was not found.
    missingId: {
      id = R.id.download_button;
      LamboMaterialButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      // This cast and the one below need the layout's root element to be a ConstraintLayout, or a
      // ClassCastException is thrown.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new WidgetDownloadItemBinding((ConstraintLayout) rootView, downloadButton, root);
    }
    // This line is reached only through the break. getResourceName returns the
    // "package:type/entry" name used in the message, and it throws if the resources don't know id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
