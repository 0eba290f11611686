/*
 * Binds the fragment_caring_my_tickets layout to typed fields, so callers reach its seven named
 * views without doing their own lookups. Callers either use inflate, which builds the view tree
 * and hands its root to bind, or call bind on a tree they already hold. bind resolves every view
 * once and fails fast if any is absent, so a returned object always has all fields set.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentCaringMyTicketsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires; it is the
   * same view object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnCreateNewTicket;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvTickets;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup succeeded.
   */
  private FragmentCaringMyTicketsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnCreateNewTicket, @NonNull ConstraintLayout clButtonContainer,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvTickets,
      @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnCreateNewTicket = btnCreateNewTicket;
    this.clButtonContainer = clButtonContainer;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.progressBar = progressBar;
    this.rvTickets = rvTickets;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaringMyTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaringMyTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here;
    // attaching is done by hand below, which means attachToParent set to true with a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.fragment_caring_my_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaringMyTicketsBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that was not
    // found; lookups run in this fixed order and stop at the first miss.
    missingId: {
      id = R.id.btnCreateNewTicket;
      LamboMaterialButton btnCreateNewTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNewTicket == null) {
        break missingId;
      }

      id = R.id.clButtonContainer;
      ConstraintLayout clButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clButtonContainer == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvTickets;
      RecyclerView rvTickets = ViewBindings.findChildViewById(rootView, id);
      if (rvTickets == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentCaringMyTicketsBinding((ConstraintLayout) rootView, btnCreateNewTicket,
          clButtonContainer, clToolbar, ivToolbarIcon, progressBar, rvTickets, tvToolbarTitle);
    }
    // Reached only through a break. For example, if btnCreateNewTicket and clButtonContainer are
    // found but clToolbar is absent, id is R.id.clToolbar and the message ends with its full
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
