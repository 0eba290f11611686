package com.dorrabex.qualaza.pilopa.data

import androidx.fragment.app.Fragment

/**
 * What the park-assist host activity (PilopaActivity) offers its screens: showing and closing
 * fragments, and the one park-assist fragment.
 */
interface AppNavigation {
    fun closeFragment()
    fun closeFragment(fragment: Fragment)
    fun closeRPAFragment()

    /**
     * The tag defaults to the class name, so two instances of one class share a tag.
     */
    fun showFragment(
        fragment: Fragment,
        tag: String = fragment::class.java.name,
        replaceFragment: Boolean = false,
        addToBackStack: Boolean = true
    )

    fun showRPAFragment(fragment: Fragment)
}
