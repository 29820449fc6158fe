package app.banner;

/**
 * Told by AnimatorEndRemover once the faded overlay has been removed from its container.
 */
public interface OverlayRemovedListener {
    void onOverlayRemoved();
}
