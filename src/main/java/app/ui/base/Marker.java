/*
 * An empty interface that declares no members and serves as a type tag.
 */
package app.ui.base;

public interface Marker {
}
