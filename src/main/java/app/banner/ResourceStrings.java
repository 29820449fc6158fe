package app.banner;

/**
 * The strings HonoredView names, from the generated R.
 */
public final class ResourceStrings {
    public static final int cs_open = R.string.cs_open;

    private ResourceStrings() {
    }
}
