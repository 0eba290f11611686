/*
 * Binds the fragment_contact_choice layout: a toolbar, a title and subtitle, two divider views, a
 * confirm button, and three included rows for email, landline and phone contact. Each included row
 * is found by id as a plain view and then wrapped by SimpleTextItemBinding.bind, so this binding
 * holds nested bindings for them. inflate produces the root and hands it to bind. bind performs
 * the lookups in a fixed order and either returns a complete instance or throws for the first
 * absent view.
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
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentContactChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final View divView;

  @NonNull
  public final View divView1;

  /**
   * The three SimpleTextItemBinding fields share one type, so the same nested fields are available
   * on each row.
   */
  @NonNull
  public final SimpleTextItemBinding emailContactChoice;

  @NonNull
  public final SimpleTextItemBinding landlineContactChoice;

  @NonNull
  public final SimpleTextItemBinding phoneContactChoice;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Only bind calls this, and it passes the nested bindings rather than the raw row views.
   */
  private FragmentContactChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnConfirm, @NonNull View divView, @NonNull View divView1,
      @NonNull SimpleTextItemBinding emailContactChoice,
      @NonNull SimpleTextItemBinding landlineContactChoice,
      @NonNull SimpleTextItemBinding phoneContactChoice, @NonNull LamboTextView subtitle,
      @NonNull LamboTextView title, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.divView = divView;
    this.divView1 = divView1;
    this.emailContactChoice = emailContactChoice;
    this.landlineContactChoice = landlineContactChoice;
    this.phoneContactChoice = phoneContactChoice;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent, if present, only shapes the root's layout params, and the
    // attach happens next only when asked for.
    View root = inflater.inflate(R.layout.fragment_contact_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactChoiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.divView;
      View divView = ViewBindings.findChildViewById(rootView, id);
      if (divView == null) {
        break missingId;
      }

      id = R.id.divView1;
      View divView1 = ViewBindings.findChildViewById(rootView, id);
      if (divView1 == null) {
        break missingId;
      }

      // Rows are checked and bound one at a time: the email row is wrapped before the landline row
      // is even searched for.
      id = R.id.email_contact_choice;
      View emailContactChoice = ViewBindings.findChildViewById(rootView, id);
      if (emailContactChoice == null) {
        break missingId;
      }
      // If this nested bind throws, the exception leaves this method before the later lookups run,
      // so a problem here hides any missing view further down.
      SimpleTextItemBinding binding_emailContactChoice = SimpleTextItemBinding.bind(emailContactChoice);

      id = R.id.landline_contact_choice;
      View landlineContactChoice = ViewBindings.findChildViewById(rootView, id);
      if (landlineContactChoice == null) {
        break missingId;
      }
      SimpleTextItemBinding binding_landlineContactChoice = SimpleTextItemBinding.bind(landlineContactChoice);

      id = R.id.phone_contact_choice;
      View phoneContactChoice = ViewBindings.findChildViewById(rootView, id);
      if (phoneContactChoice == null) {
        break missingId;
      }
      // Reached only when both earlier rows were bound successfully.
      SimpleTextItemBinding binding_phoneContactChoice = SimpleTextItemBinding.bind(phoneContactChoice);

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; by this point all nine lookups and the three
      // nested binds have succeeded.
      return new FragmentContactChoiceBinding((ConstraintLayout) rootView, btnConfirm, divView,
          divView1, binding_emailContactChoice, binding_landlineContactChoice,
          binding_phoneContactChoice, subtitle, title, toolbar);
    }
    // Reached only through a break, so id is the first of this method's own ids that was not
    // found. Exceptions from the nested row bindings never arrive here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
