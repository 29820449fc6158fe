/*
 * Each constant copies the matching id from this package's R class, so callers can reach all of
 * them through one class. The private constructor keeps it from being instantiated.
 */
package app.banner;

/**
 * The R.id entries this part uses, under the name its callers import.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    /**
     * Each value is read from R.id under the same name, so renaming an id in the resources means
     * changing it here too.
     */
    public static final int cs_image_cover = R.id.cs_image_cover;
    public static final int cs_indicator = R.id.cs_indicator;
    public static final int cs_text_content = R.id.cs_text_content;
    public static final int cs_text_summary = R.id.cs_text_summary;
    public static final int cs_text_title = R.id.cs_text_title;
    public static final int image_icon = R.id.image_icon;
    public static final int image_left = R.id.image_left;
    public static final int image_right = R.id.image_right;
    public static final int image_tag = R.id.image_tag;
    public static final int text_download = R.id.text_download;
    public static final int text_hint = R.id.text_hint;
    public static final int text_name = R.id.text_name;
    public static final int text_subname = R.id.text_subname;
    public static final int title = R.id.title;
    public static final int view_pager = R.id.view_pager;
}
