package technology.cariad.cat.remoteparkassist.generated;

/**
 * Gives the native module its texts. Implemented on the Java side and called from the native module.
 */
public interface GeneratedStringAdapter {
    GeneratedStringRepresentation stringRepresentation();

    String translatedStringFor(String stringId);
}
