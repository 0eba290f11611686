/*
 * Passes a Boolean status unchanged to the fragment's biometric switch setter.
 */
package qualaza.lamborghini.ui.profile.fragments

class SecondBiometricSwitchStatusListener(
    private val fragment: YourExperienceMainFragment
) : (Boolean) -> Unit {

    override fun invoke(status: Boolean) {
        fragment.setBiometricSwitchStatus(status)
    }

}
