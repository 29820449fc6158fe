package app.classtable.fragment;

/**
 * Sections of a list for {@link app.swiperefresh.SectionHeaderDecoration}: items next to each
 * other with the same id form one section under the given title.
 */
public interface SectionProvider {

    /**
     * The section id of the item at position; a position past the end throws
     * IndexOutOfBoundsException.
     */
    int getSectionId(int position);

    /**
     * The title of the item's section; empty when the item has no header.
     */
    String getSectionTitle(int position);
}
