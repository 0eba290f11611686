/*
 * Holds typed references to the four child views of the simple_selection_fragment layout: a back
 * image, a list, a toolbar and a title. inflate builds the layout and hands its root to bind, or
 * bind can be called on a root inflated elsewhere. bind looks the views up by id in a fixed order
 * and throws naming the first one missing. The root container has no public field and is reached
 * through getRoot.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class SimpleSelectionFragmentBinding implements ViewBinding {
  /**
   * The only reference kept to the layout root; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView txtTitle;

  /**
   * Private: instances are made only by bind, once all four lookups have succeeded.
   */
  private SimpleSelectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull RecyclerView recyclerItems,
      @NonNull ConstraintLayout toolbar, @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.recyclerItems = recyclerItems;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the returned view is the layout root for bind; parent,
    // if given, only supplies layout params.
    View root = inflater.inflate(R.layout.simple_selection_fragment, parent, false);
    if (attachToParent) {
      // Attaching is manual; attachToParent true with a null parent throws NullPointerException
      // here, and a later bind failure leaves the root attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSelectionFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgBack;
      // A null result means no view below rootView has this id and stops the lookups.
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.recyclerItems;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        // Example: with imgBack, recyclerItems and toolbar present but txtTitle missing, id is
        // R.id.txtTitle at this break, so the message names txtTitle.
        break missingId;
      }

      // The cast happens only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all four lookups pass.
      return new SimpleSelectionFragmentBinding((ConstraintLayout) rootView, imgBack, recyclerItems,
          toolbar, txtTitle);
    }
    // getResourceName converts the failing id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
