package app.banner;

/**
 * The drawables HonoredView names, from the generated R.
 */
public final class ResourceDrawables {
    public static final int honored_tag_new = R.drawable.honored_tag_new;
    public static final int honored_tag_support = R.drawable.honored_tag_support;
    public static final int honored_tag_free = R.drawable.honored_tag_free;

    private ResourceDrawables() {
    }
}
