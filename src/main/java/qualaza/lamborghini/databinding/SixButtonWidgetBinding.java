/*
 * Holds the views of the six_button_widget layout: a title text, btnCustom, button1 to button5 and
 * a Flow helper, all inside a ConstraintLayout root that is also exposed as sixButtonLayout.
 * inflate builds the tree and hands it to bind. bind looks up eight children in a fixed order and
 * throws as soon as one is absent, naming it. The private constructor only stores these references
 * in final fields, so a binding always refers to one view tree.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class SixButtonWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LamboButton, unlike button1 to button5, which only need to be plain Buttons.
   */
  @NonNull
  public final LamboButton btnCustom;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  /**
   * A ConstraintLayout Flow helper that is looked up by ID like any child view; bind requires it
   * to be present.
   */
  @NonNull
  public final Flow flow;

  /**
   * The same object as rootView; bind casts the root rather than finding it by ID.
   */
  @NonNull
  public final ConstraintLayout sixButtonLayout;

  @NonNull
  public final LamboTextView txtTitle;

  private SixButtonWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnCustom, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull Button button4, @NonNull Button button5,
      @NonNull Flow flow, @NonNull ConstraintLayout sixButtonLayout,
      @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.btnCustom = btnCustom;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.flow = flow;
    this.sixButtonLayout = sixButtonLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SixButtonWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SixButtonWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches by hand only when asked.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.six_button_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SixButtonWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the code after this block can name whichever child
    // ended the search. Order is btnCustom, button1 to button5, flow, txtTitle; if button3 and
    // txtTitle are both absent, only button3 is reported.
    missingId: {
      id = R.id.btnCustom;
      LamboButton btnCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      // This cast runs after seven lookups, so an absent child is reported before a wrong root
      // type surfaces as ClassCastException.
      ConstraintLayout sixButtonLayout = (ConstraintLayout) rootView;

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as sixButtonLayout.
      return new SixButtonWidgetBinding((ConstraintLayout) rootView, btnCustom, button1, button2,
          button3, button4, button5, flow, sixButtonLayout, txtTitle);
    }
    // The resource name comes from the root's Resources, giving text such as package:id/flow in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
