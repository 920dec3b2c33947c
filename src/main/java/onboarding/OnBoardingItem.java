package onboarding;

/** One onboarding page: the picture it shows. */
public final class OnBoardingItem {
    /**
     * A drawable resource id, set on the page's ImageView.
     */
    public int imageResId;
}
