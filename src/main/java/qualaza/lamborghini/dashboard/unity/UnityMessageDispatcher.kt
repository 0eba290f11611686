package qualaza.lamborghini.dashboard.unity

/**
 * Interface that defines a contract to communicate with Unity.
 */
interface UnityMessageDispatcher {
    /**
     * Renaming these upper-case methods changes the contract every implementer must follow.
     */
    fun OnUnityQuickActionPress(quickAction: String)
    fun OnGSCardPressed(useless: String)
    fun OnWarningsMorePressed(useless: String)
    fun OnDashboardSceneLoaded(useless: String)
}
