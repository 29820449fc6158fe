package com.calvotro.clover_app.helper;

import app.backup.LinkHost;

/**
 * Host of the privacy dialog: the agreement and privacy links in its text, and its cancel button,
 * are handed this listener.
 */
public interface PrivacyDialogListener extends LinkHost {
}
