package ads.category;

/** A category of the cached house ads, such as "Banner". */
public final class AdCategory {
    /**
     * Never null until set; starts as "".
     */
    public String name = "";
}
