/*
 * Binds the fragment_agenda layout into typed fields: three guidelines, a logo, an event list, a
 * toolbar and two vertical text widgets. The inflate overloads inflate the layout without letting
 * the inflater attach it, then pass the root to bind. bind fetches each view by id and stops with
 * a NullPointerException naming the first id not found. No field refers to the root itself; it is
 * reached only through getRoot.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboToolbar;
import qualaza.lamborghini.widgets.VerticalTextViewWidget;

public final class FragmentAgendaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are required like any other view here, so removing one from the layout makes bind
   * fail even though a guideline only positions other views.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final LamboImageView imvLogo;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final VerticalTextViewWidget txtEvent;

  @NonNull
  public final VerticalTextViewWidget txtWhere;

  private FragmentAgendaBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline10,
      @NonNull Guideline guideline8, @NonNull Guideline guideline9,
      @NonNull LamboImageView imvLogo, @NonNull RecyclerView rvEvents,
      @NonNull LamboToolbar toolbar, @NonNull VerticalTextViewWidget txtEvent,
      @NonNull VerticalTextViewWidget txtWhere) {
    this.rootView = rootView;
    this.guideline10 = guideline10;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.imvLogo = imvLogo;
    this.rvEvents = rvEvents;
    this.toolbar = toolbar;
    this.txtEvent = txtEvent;
    this.txtWhere = txtWhere;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root afterwards keeps the layout root as bind's argument; with
    // true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_agenda, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgendaBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Lookups run guideline10, guideline8, guideline9 and so on in that order, so if guideline8
    // and guideline9 are both absent the message names guideline8.
    missingId: {
      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.imvLogo;
      LamboImageView imvLogo = ViewBindings.findChildViewById(rootView, id);
      if (imvLogo == null) {
        break missingId;
      }

      id = R.id.rvEvents;
      RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtEvent;
      VerticalTextViewWidget txtEvent = ViewBindings.findChildViewById(rootView, id);
      if (txtEvent == null) {
        break missingId;
      }

      id = R.id.txtWhere;
      VerticalTextViewWidget txtWhere = ViewBindings.findChildViewById(rootView, id);
      if (txtWhere == null) {
        break missingId;
      }

      // rootView is cast only at this point, so a root that is not a ConstraintLayout passes every
      // lookup and then fails here with a ClassCastException.
      return new FragmentAgendaBinding((ConstraintLayout) rootView, guideline10, guideline8,
          guideline9, imvLogo, rvEvents, toolbar, txtEvent, txtWhere);
    }
    // Converts the id of the failed lookup into its resource name, so the message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
