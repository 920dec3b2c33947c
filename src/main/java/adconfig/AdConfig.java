package adconfig;

/** Shared banner settings: bannerType "0" adaptive, "1" standard banner, "2" smart banner. */
public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();

    /**
     * Compared as a string; the default "0" means adaptive.
     */
    public String bannerType = "0";
}
