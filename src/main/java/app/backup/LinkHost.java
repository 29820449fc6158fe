/*
 * Empty marker type; the link spans only check that a host is non-null.
 */
package app.backup;

public interface LinkHost {
}
