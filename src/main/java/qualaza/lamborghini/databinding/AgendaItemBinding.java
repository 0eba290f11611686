/*
 * Binds the agenda_item layout, exposing five text views for an activity, its start and end,
 * participation and a read-more title. Both inflate methods inflate the layout and pass it to
 * bind, which can also take an existing tree. bind requires every one of the five text views and
 * throws with the first missing ID. Every field is a LamboTextView, so the views are told apart
 * only by field name and argument position.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class AgendaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView txtActivity;

  @NonNull
  public final LamboTextView txtEnd;

  @NonNull
  public final LamboTextView txtPartecipation;

  @NonNull
  public final LamboTextView txtReadMoreTitle;

  @NonNull
  public final LamboTextView txtStart;

  /**
   * All five parameters have the same type, so any reordering in bind's call would compile and
   * still bind each field to the wrong text. The order here must match the call.
   */
  private AgendaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView txtActivity, @NonNull LamboTextView txtEnd,
      @NonNull LamboTextView txtPartecipation, @NonNull LamboTextView txtReadMoreTitle,
      @NonNull LamboTextView txtStart) {
    this.rootView = rootView;
    this.txtActivity = txtActivity;
    this.txtEnd = txtEnd;
    this.txtPartecipation = txtPartecipation;
    this.txtReadMoreTitle = txtReadMoreTitle;
    this.txtStart = txtStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the addView below does. That means parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.agenda_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block is exited by break on the first failed lookup. The code after it runs only in that
    // case, because success returns from inside.
    missingId: {
      // Checks run in field order. If txtEnd and txtStart were both missing, the error would name
      // txtEnd, since it is checked before txtStart.
      id = R.id.txtActivity;
      LamboTextView txtActivity = ViewBindings.findChildViewById(rootView, id);
      if (txtActivity == null) {
        break missingId;
      }

      id = R.id.txtEnd;
      LamboTextView txtEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtEnd == null) {
        break missingId;
      }

      // The ID name is spelled txtPartecipation in the resources, so this reference must keep that
      // spelling.
      id = R.id.txtPartecipation;
      LamboTextView txtPartecipation = ViewBindings.findChildViewById(rootView, id);
      if (txtPartecipation == null) {
        break missingId;
      }

      id = R.id.txtReadMoreTitle;
      LamboTextView txtReadMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReadMoreTitle == null) {
        break missingId;
      }

      id = R.id.txtStart;
      LamboTextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new AgendaItemBinding((ConstraintLayout) rootView, txtActivity, txtEnd,
          txtPartecipation, txtReadMoreTitle, txtStart);
    }
    // getResourceName turns the failed numeric ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
