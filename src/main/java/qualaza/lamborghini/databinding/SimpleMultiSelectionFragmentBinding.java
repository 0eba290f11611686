/*
 * Holds typed references to the views of the simple_multi_selection_fragment layout. inflate
 * builds the layout and passes its root to bind, and bind may also be called on a root inflated
 * elsewhere. bind resolves eight child views by id in a fixed order and returns an instance with
 * every field set, or throws naming the first id it could not find. The root container is
 * reachable only through getRoot, since no public field holds it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class SimpleMultiSelectionFragmentBinding implements ViewBinding {
  /**
   * The only reference this class keeps to the layout root; exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtSectionTitle;

  @NonNull
  public final TextView txtSelectionNum;

  @NonNull
  public final View vTopDivider;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private SimpleMultiSelectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgBackground,
      @NonNull ConstraintLayout layoutHeader, @NonNull RecyclerView recyclerItems,
      @NonNull ConstraintLayout toolbar, @NonNull TextView txtSectionTitle,
      @NonNull TextView txtSelectionNum, @NonNull View vTopDivider) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.layoutHeader = layoutHeader;
    this.recyclerItems = recyclerItems;
    this.toolbar = toolbar;
    this.txtSectionTitle = txtSectionTitle;
    this.txtSelectionNum = txtSelectionNum;
    this.vTopDivider = vTopDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleMultiSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleMultiSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params because attachToParent is passed as false;
    // this keeps the inflated root, not the parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.simple_multi_selection_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null; if bind then
      // fails, the root stays added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleMultiSelectionFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgBack;
      // A null result means no view below rootView carries this id, and it ends the lookups at
      // once.
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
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

      id = R.id.txtSectionTitle;
      TextView txtSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSectionTitle == null) {
        break missingId;
      }

      id = R.id.txtSelectionNum;
      TextView txtSelectionNum = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectionNum == null) {
        break missingId;
      }

      id = R.id.vTopDivider;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        // Example: with the first seven views present and vTopDivider absent, id is
        // R.id.vTopDivider at this break, so the message names vTopDivider.
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type throws
      // ClassCastException only after all eight lookups have passed.
      return new SimpleMultiSelectionFragmentBinding((ConstraintLayout) rootView, imgBack,
          imgBackground, layoutHeader, recyclerItems, toolbar, txtSectionTitle, txtSelectionNum,
          vTopDivider);
    }
    // Converts the numeric id of the missing view into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
