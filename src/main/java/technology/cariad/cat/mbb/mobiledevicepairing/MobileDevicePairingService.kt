package technology.cariad.cat.mbb.mobiledevicepairing

import technology.cariad.cat.mbb.MBBEndpoint

/**
 * Path for pairing requests, with {vin} left as a placeholder.
 */
val MDP_ENDPOINT = MBBEndpoint("bs/remotestart/v1/mdp/{vin}/")
