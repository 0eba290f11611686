/*
 * Holds the shared plug-and-charge base path that request endpoints extend with further segments.
 */
package technology.cariad.cat.mbb.plugandcharge

import technology.cariad.cat.mbb.MBBEndpoint

internal val PNC_ENDPOINT = MBBEndpoint(path = "bs/pnc/v1/")
