package technology.cariad.cat.mangocracker;

/**
 * Settings handed to a new {@link Engine}: the asset folder its scene files are loaded from.
 */
public class Configuration {
    private String basePath = "";

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getBasePath() {
        return this.basePath;
    }
}
