// Stand-in for Microsoft App Center (com.microsoft.appcenter:appcenter): the type of the services
// AppCenter.start takes.
package com.microsoft.appcenter;

/**
 * A service AppCenter can start.
 */
public interface AppCenterService {
}
