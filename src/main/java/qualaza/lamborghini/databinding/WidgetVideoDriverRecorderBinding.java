/*
 * Binds the widget_video_driver_recorder layout: a ConstraintLayout root holding a view found by
 * the hexagons id and a RecyclerView. inflate builds the tree and bind collects both children,
 * throwing a NullPointerException that names the first missing id. Setting up the RecyclerView is
 * left to whoever receives the binding.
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

public final class WidgetVideoDriverRecorderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View hexagons;

    @NonNull
    public final RecyclerView rvVideosRec;

    private WidgetVideoDriverRecorderBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull View hexagons, @NonNull RecyclerView rvVideosRec) {
        this.rootView = rootView;
        this.hexagons = hexagons;
        this.rvVideosRec = rvVideosRec;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetVideoDriverRecorderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetVideoDriverRecorderBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; the optional addView below does, and it requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.widget_video_driver_recorder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetVideoDriverRecorderBinding bind(@NonNull View rootView) {
        // Tracks the id being searched, so a break reports R.id.hexagons if that view is absent,
        // or R.id.rv_videos_rec if only the list is absent.
        int id;
        missingId:
        {
            id = R.id.hexagons;
            View hexagons = ViewBindings.findChildViewById(rootView, id);
            if (hexagons == null) {
                break missingId;
            }

            id = R.id.rv_videos_rec;
            RecyclerView rvVideosRec = ViewBindings.findChildViewById(rootView, id);
            if (rvVideosRec == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; another type throws ClassCastException.
            return new WidgetVideoDriverRecorderBinding((ConstraintLayout) rootView, hexagons,
                    rvVideosRec);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
