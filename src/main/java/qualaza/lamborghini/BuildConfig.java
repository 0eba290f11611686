package qualaza.lamborghini;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "lamborghini.qualaza";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "store";
  public static final int VERSION_CODE = 288;
  public static final String VERSION_NAME = "4.3.27";
  public static final String DEBUG_MODE_ON = "false";
  public static final String SAVE_LOGS = "false";
  public static final String PHRASE_TK = "YOUR_PHRASE_TOKEN";
}
