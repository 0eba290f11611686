/*
 * Gives typed access to the item_caring_motivation layout: a divider view and a nested row bound
 * through SimpleTextItemBinding. bind finds both by ID, then hands the request_choice view to
 * SimpleTextItemBinding.bind to resolve the nested row's own views, and wraps the result with the
 * root.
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

public final class ItemCaringMotivationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divBottomRequestChoice;

  /**
   * A binding, not a View: reach the included row's views through it, and use its getRoot for the
   * row itself.
   */
  @NonNull
  public final SimpleTextItemBinding requestChoice;

  private ItemCaringMotivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divBottomRequestChoice, @NonNull SimpleTextItemBinding requestChoice) {
    this.rootView = rootView;
    this.divBottomRequestChoice = divBottomRequestChoice;
    this.requestChoice = requestChoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaringMotivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaringMotivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides LayoutParams only and attaching is a separate step, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_caring_motivation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaringMotivationBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its ID goes into the exception.
    int id;
    missingId: {
      id = R.id.div_bottom_request_choice;
      View divBottomRequestChoice = ViewBindings.findChildViewById(rootView, id);
      if (divBottomRequestChoice == null) {
        break missingId;
      }

      id = R.id.request_choice;
      // Looked up as a plain View because it is only the root handed to the nested binding below.
      View requestChoice = ViewBindings.findChildViewById(rootView, id);
      if (requestChoice == null) {
        break missingId;
      }
      // Runs only after both IDs were found here, so the nested bind gets an existing view.
      // Failures inside it come from that class, not from the missingId block.
      SimpleTextItemBinding binding_requestChoice = SimpleTextItemBinding.bind(requestChoice);

      return new ItemCaringMotivationBinding((ConstraintLayout) rootView, divBottomRequestChoice,
          binding_requestChoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
