/*
 * Gives typed access to the opportunity item layout, a ConstraintLayout holding one custom button.
 * inflate creates the tree and defers to bind, which finds the button by ID and throws if it is
 * absent; the private constructor makes bind the only way to get an instance.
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
import qualaza.lamborghini.widgets.LamboButton;

public final class WidgetOpportunityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton opportunityButton;

  /**
   * Same object as rootView; bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout root;

  private WidgetOpportunityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton opportunityButton, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.opportunityButton = opportunityButton;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOpportunityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOpportunityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params still apply; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_opportunity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOpportunityItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.opportunity_button;
      LamboButton opportunityButton = ViewBindings.findChildViewById(rootView, id);
      if (opportunityButton == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new WidgetOpportunityItemBinding((ConstraintLayout) rootView, opportunityButton,
          root);
    }
    // Reached only through the break, where id still holds R.id.opportunity_button;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
