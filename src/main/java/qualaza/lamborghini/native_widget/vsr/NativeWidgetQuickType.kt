/*
 * Maps quick-action identifier strings to a fixed set of remote vehicle commands.
 */
package qualaza.lamborghini.native_widget.vsr

enum class NativeWidgetQuickType(val type: String) {
    RAH("remote_aux_heating"),
    RHF("remote_honk_flash"),
    RLU("remote_lock_unlock"),
    CLIMA("remote_clima");

    companion object{
        /**
         * The lookup ignores case, so "Remote_Clima" gives CLIMA. A null or unknown string gives
         * null.
         */
        fun getQuickType(t: String?) : NativeWidgetQuickType?{
            val transform=t?.lowercase()
            entries.forEach{
                if(transform==it.type.lowercase())return it
            }
            return null
        }
    }
}
