/*
 * Wraps the fragment_garage layout, exposing its root ConstraintLayout plus a RecyclerView, two
 * LamboImageView children and a LamboToolbar as typed fields. Inflation goes through inflate to
 * bind, which resolves each child by id in order and throws at the first one that is absent.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentGarageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView garageRecyclerview;

  @NonNull
  public final LamboImageView ivCaring;

  @NonNull
  public final LamboImageView settings;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentGarageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView garageRecyclerview, @NonNull LamboImageView ivCaring,
      @NonNull LamboImageView settings, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.garageRecyclerview = garageRecyclerview;
    this.ivCaring = ivCaring;
    this.settings = settings;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGarageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGarageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed to false so the returned view is the layout's own root, which bind
    // needs; a true flag would make the inflater hand back the parent instead.
    View root = inflater.inflate(R.layout.fragment_garage, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGarageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to a single error path that reports the missing view id.
    int id;
    missingId: {
      id = R.id.garage_recyclerview;
      RecyclerView garageRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (garageRecyclerview == null) {
        break missingId;
      }

      id = R.id.ivCaring;
      // The lookup's type comes from the local variable, so a view with this id that is not a
      // LamboImageView fails with ClassCastException rather than with the missing-id message.
      LamboImageView ivCaring = ViewBindings.findChildViewById(rootView, id);
      if (ivCaring == null) {
        break missingId;
      }

      id = R.id.settings;
      LamboImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentGarageBinding((ConstraintLayout) rootView, garageRecyclerview, ivCaring,
          settings, toolbar);
    }
    // For example, if the layout lacks the settings view, id still holds R.id.settings and the
    // message ends in qualaza.lamborghini:id/settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
