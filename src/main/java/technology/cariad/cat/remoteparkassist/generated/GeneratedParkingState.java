package technology.cariad.cat.remoteparkassist.generated;

/**
 * Phase of the parking manoeuvre.
 */
public enum GeneratedParkingState {
    INIT,
    PARKING,
    PARKING_CORRECTION,
    PULLOUT,
    PULLOUT_CUSTOM_FINISH,
    ;
}
