package ads.model;

/** One cached house ad. Every field defaults to "" because the ad code compares them directly. */
public final class AdItem {
    public String packageName = "";
    /**
     * A string like the other fields, not a boolean.
     */
    public String isOnlyImage = "";
    public String name = "";
    public String descTextOne = "";
    public String descTextTwo = "";
    public String actionButtonText = "";
    public String actionButtonLink = "";
    public String imageUrl = "";
    public String filePath = "";
}
