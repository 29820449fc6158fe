/*
 * Copies each layout id this package needs from its R class into one class that cannot be
 * instantiated.
 */
package app.banner;

/**
 * The R.layout entries this part uses, under the name its callers import.
 */
public final class ResourceLayouts {

    private ResourceLayouts() {
    }

    /**
     * Each value is the R.layout entry of the same name.
     */
    public static final int cs_idaily_content = R.layout.cs_idaily_content;
    public static final int cs_idaily_view = R.layout.cs_idaily_view;
    public static final int cs_include_honored_app_big = R.layout.cs_include_honored_app_big;
    public static final int cs_include_honored_app_small = R.layout.cs_include_honored_app_small;
    public static final int cs_include_honored_bottom = R.layout.cs_include_honored_bottom;
    public static final int cs_include_honored_leftright = R.layout.cs_include_honored_leftright;
    public static final int cs_item_backup_text = R.layout.cs_item_backup_text;
}
