/*
 * Holds the shared theft alarm endpoint template with brand, country and vin placeholders.
 */
package technology.cariad.cat.mbb.theftalarm

import technology.cariad.cat.mbb.MBBEndpoint

internal val TA_ENDPOINT = MBBEndpoint("bs/dwap/v1/{brand}/{country}/vehicles/{vin}/")
