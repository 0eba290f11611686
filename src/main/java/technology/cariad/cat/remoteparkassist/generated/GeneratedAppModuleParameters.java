package technology.cariad.cat.remoteparkassist.generated;

/**
 * What the app hands the native module at creation. Implemented on the Java side and called from the native module.
 */
public interface GeneratedAppModuleParameters {
    GeneratedDefaultConfiguration defaultConfiguration();

    GeneratedStringAdapter stringAdapter();

    String frameworkVersion();
}
