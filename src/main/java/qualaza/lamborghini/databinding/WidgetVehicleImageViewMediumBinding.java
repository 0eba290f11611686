/*
 * Binds the widget_vehicle_image_view_medium layout: a LinearLayout root with one model logo, a
 * model name text and two car images. It has the same inflate-then-bind flow as the larger vehicle
 * widget binding, but with no scaled logo. bind throws a NullPointerException naming the first
 * child not found, so a returned instance always has every field filled.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetVehicleImageViewMediumBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView carModelLogo;

    @NonNull
    public final TextView carModelName;

    @NonNull
    public final ImageView imageCar;

    @NonNull
    public final ImageView imageCarCentercrop;

    /**
     * The same object as rootView, since bind passes the cast root for both arguments.
     */
    @NonNull
    public final LinearLayout layAllCarsWidget;

    private WidgetVehicleImageViewMediumBinding(@NonNull LinearLayout rootView,
                                                @NonNull ImageView carModelLogo, @NonNull TextView carModelName,
                                                @NonNull ImageView imageCar, @NonNull ImageView imageCarCentercrop,
                                                @NonNull LinearLayout layAllCarsWidget) {
        this.rootView = rootView;
        this.carModelLogo = carModelLogo;
        this.carModelName = carModelName;
        this.imageCar = imageCar;
        this.imageCarCentercrop = imageCarCentercrop;
        this.layAllCarsWidget = layAllCarsWidget;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetVehicleImageViewMediumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetVehicleImageViewMediumBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below rather than to the inflater; parent may be null only
        // when attachToParent is false.
        View root = inflater.inflate(R.layout.widget_vehicle_image_view_medium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetVehicleImageViewMediumBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it identifies the missing child,
        // checked in the order logo, name, car image, center-crop image.
        int id;
        missingId:
        {
            id = R.id.carModelLogo;
            ImageView carModelLogo = ViewBindings.findChildViewById(rootView, id);
            if (carModelLogo == null) {
                break missingId;
            }

            id = R.id.carModelName;
            TextView carModelName = ViewBindings.findChildViewById(rootView, id);
            if (carModelName == null) {
                break missingId;
            }

            id = R.id.image_car;
            ImageView imageCar = ViewBindings.findChildViewById(rootView, id);
            if (imageCar == null) {
                break missingId;
            }

            id = R.id.image_car_centercrop;
            ImageView imageCarCentercrop = ViewBindings.findChildViewById(rootView, id);
            if (imageCarCentercrop == null) {
                break missingId;
            }

            // This is the root itself, because findChildViewById looks only at descendants of
            // rootView. The cast throws ClassCastException if the root is not a LinearLayout.
            LinearLayout layAllCarsWidget = (LinearLayout) rootView;

            return new WidgetVehicleImageViewMediumBinding((LinearLayout) rootView, carModelLogo,
                    carModelName, imageCar, imageCarCentercrop, layAllCarsWidget);
        }
        // The id left by the failed step is turned into a resource name so the message says which
        // view is missing.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
