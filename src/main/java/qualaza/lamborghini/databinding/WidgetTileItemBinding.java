/*
 * Binds the widget_tile_item layout to a holder with its tile RecyclerView and its root
 * ConstraintLayout, exposed both by getRoot and by the public root field. inflate builds the view
 * tree and passes it to bind. bind casts the root, looks up the list by id, and throws with the
 * id's resource name if the list is absent.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetTileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView tileRecyclerView;

  private WidgetTileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull RecyclerView tileRecyclerView) {
    this.rootView = rootView;
    this.root = root;
    this.tileRecyclerView = tileRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned. When attachToParent is true, addView
    // attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.widget_tile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTileItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // root is the root view cast, not a lookup, so a non-ConstraintLayout root throws
      // ClassCastException before the list is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The only looked-up child; its absence sends control to the throw below with this id.
      id = R.id.tile_recycler_view;
      RecyclerView tileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tileRecyclerView == null) {
        break missingId;
      }

      // rootView and root are the same object.
      return new WidgetTileItemBinding((ConstraintLayout) rootView, root, tileRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
