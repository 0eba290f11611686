/*
 * Binds the fragment_vts_pending layout to typed fields: a button, a toolbar, an image button,
 * five text views and a plain view. The root is also exposed under a second name. inflate inflates
 * that layout and passes the root to bind, which finds each child by id. It returns an instance
 * only when all nine are present, otherwise it throws with the first missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentVtsPendingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LamboButton btnOk;

    @NonNull
    public final LamboTextView contacts;

    @NonNull
    public final ImageButton imvAction;

    /**
     * Same object as rootView: bind assigns it from the root itself, not from an id lookup, so
     * getRoot and this field return the same instance.
     */
    @NonNull
    public final ConstraintLayout relativeLayout;

    @NonNull
    public final LamboTextView textView8;

    @NonNull
    public final LamboToolbar toolbar;

    @NonNull
    public final LamboTextView tvHeading;

    @NonNull
    public final LamboTextView tvTitle;

    /**
     * Typed as plain View, so a view of any class under view2 satisfies the lookup.
     */
    @NonNull
    public final View view2;

    @NonNull
    public final LamboTextView vtsText;

    private FragmentVtsPendingBinding(@NonNull ConstraintLayout rootView,
        @NonNull LamboButton btnOk, @NonNull LamboTextView contacts,
        @NonNull ImageButton imvAction, @NonNull ConstraintLayout relativeLayout,
        @NonNull LamboTextView textView8, @NonNull LamboToolbar toolbar,
        @NonNull LamboTextView tvHeading, @NonNull LamboTextView tvTitle, @NonNull View view2,
        @NonNull LamboTextView vtsText) {
      this.rootView = rootView;
      this.btnOk = btnOk;
      this.contacts = contacts;
      this.imvAction = imvAction;
      this.relativeLayout = relativeLayout;
      this.textView8 = textView8;
      this.toolbar = toolbar;
      this.tvHeading = tvHeading;
      this.tvTitle = tvTitle;
      this.view2 = view2;
      this.vtsText = vtsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentVtsPendingBinding inflate(@NonNull LayoutInflater inflater) {
      // A null parent means the inflated root has no layout params until some container adds it.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVtsPendingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false, so the parent only supplies layout params; the addView below
      // attaches, and a true attachToParent needs a non-null parent.
      View root = inflater.inflate(R.layout.fragment_vts_pending, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentVtsPendingBinding bind(@NonNull View rootView) {
      // Each missing view breaks out with its id so the error can name it.
      int id;
      missingId: {
        id = R.id.btnOk;
        LamboButton btnOk = ViewBindings.findChildViewById(rootView, id);
        if (btnOk == null) {
          break missingId;
        }

        id = R.id.contacts;
        LamboTextView contacts = ViewBindings.findChildViewById(rootView, id);
        if (contacts == null) {
          break missingId;
        }

        id = R.id.imvAction;
        ImageButton imvAction = ViewBindings.findChildViewById(rootView, id);
        if (imvAction == null) {
          break missingId;
        }

        // No lookup or null check here: the root is cast directly, so this step cannot break out.
        // A root that is not a ConstraintLayout throws ClassCastException at this point, before
        // textView8 and the later ids are checked.
        ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

        id = R.id.textView8;
        LamboTextView textView8 = ViewBindings.findChildViewById(rootView, id);
        if (textView8 == null) {
          break missingId;
        }

        id = R.id.toolbar;
        LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        id = R.id.tvHeading;
        LamboTextView tvHeading = ViewBindings.findChildViewById(rootView, id);
        if (tvHeading == null) {
          break missingId;
        }

        id = R.id.tvTitle;
        LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.view2;
        View view2 = ViewBindings.findChildViewById(rootView, id);
        if (view2 == null) {
          break missingId;
        }

        // The resource id is the snake-case vts_text while the field is vtsText, so a failure here
        // names vts_text.
        id = R.id.vts_text;
        LamboTextView vtsText = ViewBindings.findChildViewById(rootView, id);
        if (vtsText == null) {
          break missingId;
        }

        // The second cast of rootView yields the same object already held in relativeLayout.
        return new FragmentVtsPendingBinding((ConstraintLayout) rootView, btnOk, contacts, imvAction,
            relativeLayout, textView8, toolbar, tvHeading, tvTitle, view2, vtsText);
      }
      // With btnOk, contacts and imvAction found but textView8 absent, id holds textView8's id and
      // the message ends in <package>:id/textView8.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
