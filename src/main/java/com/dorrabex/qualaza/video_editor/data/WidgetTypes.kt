/*
 * Enumerates the widget kinds available to the video editor, each carrying a type key string, a
 * name key string, a WidgetSize and a drawable icon resource id. Because the enum is @Serializable
 * with no @SerialName, kotlinx.serialization encodes each value by its constant name, so renaming
 * a constant changes the stored form.
 */
package com.dorrabex.qualaza.video_editor.data

import com.dorrabex.qualaza.R
import kotlinx.serialization.Serializable

@Serializable
enum class WidgetTypes(
    val type: String,
    val typeName: String,
    val size: WidgetSize,
    val iconRes: Int,
) {
    /**
     * Each constant passes its arguments in constructor order: type key, name key, size, then
     * icon; every entry here uses WidgetSize.LARGE.
     */
    G_METER("gMeter",
        "lavu_widget_g_meter",
        WidgetSize.LARGE,
        R.drawable.video_widgets_g_meter
    ),
    SIDES_SLIP_ANGLE("sideslipAngle",
        "lavu_widget_side_slip_angle",
        WidgetSize.LARGE,
        R.drawable.video_widgets_side_slip_angle),
    STEERING_WHEEL("steeringWheel",
        "lavu_widget_steering_wheel",
        WidgetSize.LARGE,
        R.drawable.video_widgets_steering_wheel),
    TYRE_PRESSURE("tyrePressure",
        "lavu_widget_tyre_pressure",
        WidgetSize.LARGE,
        R.drawable.video_widgets_tyre_pressure),
    MAP_INFO("mapInfo",
        "lavu_widget_map_info",
        WidgetSize.LARGE,
        R.drawable.video_widgets_map_info),
    DRIVER_LAP_INFO("driverLapInfo",
        "lavu_widget_driver_lap_info",
        WidgetSize.LARGE,
        R.drawable.video_widgets_driver_lap_info),
    BRAKE_TEMP("brakeTemp",
        "lavu_widget_brake_temp",
        WidgetSize.LARGE,
        R.drawable.video_widgets_brake_temp),
    ODOMETER("odometer",
        "lavu_widget_odometer",
        WidgetSize.LARGE,
        R.drawable.video_widgets_odometer),
    ODOMETER_EXT("odometerExt",
        "lavu_widget_odometer_ext",
        WidgetSize.LARGE,
        R.drawable.video_widgets_odometer_ext),
    EVENT_FIRST_INFO("eventFirstInfo",
        "lavu_widget_event_first_info",
        WidgetSize.LARGE,
        R.drawable.video_event_first_info),
    STREET_VIEW("streetView",
        "",
        WidgetSize.LARGE,
        R.drawable.street
    ),
    PILOT_VIEW("pilotView",
        "",
        WidgetSize.LARGE,
        R.drawable.pilot
    ),
    CABIN_VIEW("cabinView", "",
        WidgetSize.LARGE,
        R.drawable.cabin
    )
    /**
     * This semicolon closes the constant list, which Kotlin requires before any members are added
     * to the enum body.
     */
    ;
}
