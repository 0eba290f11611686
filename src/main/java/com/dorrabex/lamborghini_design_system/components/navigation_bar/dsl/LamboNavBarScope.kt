/*
 * Runs each builder lambda against its own NavBarItemScope, start or end, so items land in
 * separate groups.
 */
package com.dorrabex.lamborghini_design_system.components.navigation_bar.dsl

@NavBarDsl
class LamboNavBarScope {

    internal val start = NavBarItemScope(2)
    internal val end = NavBarItemScope(4)

    fun startItems(content: NavBarItemScope.() -> Unit) {
        content.invoke(start)
    }

    fun endItems(content: NavBarItemScope.() -> Unit) {
        content.invoke(end)
    }
}
