/*
 * Binds the state_selection_fragment layout: a search EditText, two image views, a RecyclerView
 * and a title text under a ConstraintLayout root. inflate creates the tree and passes it to bind,
 * which resolves five children in order and stores them through the private constructor. Any
 * absent child stops binding with a NullPointerException naming its resource. Unlike the other
 * bindings, the root is only reachable through getRoot, with no public field for it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class StateSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtState;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imvBack;

  /**
   * A RecyclerView found under the root; bind does not set an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvStates;

  @NonNull
  public final LamboTextView txtTitle;

  private StateSelectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtState, @NonNull ImageView imageView2, @NonNull ImageView imvBack,
      @NonNull RecyclerView rvStates, @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.edtState = edtState;
    this.imageView2 = imageView2;
    this.imvBack = imvBack;
    this.rvStates = rvStates;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller places getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. Attaching happens below, and attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.state_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateSelectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order is edtState, imageView2, imvBack, rvStates, txtTitle. id is updated before each
    // lookup, so if imvBack and rvStates are both absent the exception names imvBack.
    missingId: {
      id = R.id.edtState;
      EditText edtState = ViewBindings.findChildViewById(rootView, id);
      if (edtState == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imvBack;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.rvStates;
      RecyclerView rvStates = ViewBindings.findChildViewById(rootView, id);
      if (rvStates == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups, so a non-ConstraintLayout root passes
      // every check and then throws ClassCastException.
      return new StateSelectionFragmentBinding((ConstraintLayout) rootView, edtState, imageView2,
          imvBack, rvStates, txtTitle);
    }
    // Reached only by a break, with id still holding the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
