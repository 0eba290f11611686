/*
 * Holds the departure timer endpoint template, with brand, country and vin placeholders, that
 * ActionRequest extends.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import technology.cariad.cat.mbb.MBBEndpoint

internal val RDT_ENDPOINT = MBBEndpoint("bs/departuretimer/v1/{brand}/{country}/vehicles/{vin}/")
