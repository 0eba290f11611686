package technology.cariad.cat.mbb.assistancecall

/**
 * The remote call center
 *
 * @param name The name of the call center (optional)
 * @param phone The phone number of the call center
 */
class CallCenter(val name: String?, val phone: String)
