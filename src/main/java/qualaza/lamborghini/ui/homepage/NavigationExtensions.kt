package qualaza.lamborghini.ui.homepage

import android.content.Intent
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Told of every bottom navigation item pressed, before its tab is shown. */
interface OnItemPressedListener {
    fun onItemPressed(menuItem: MenuItem)
}

/**
 * One back stack a tab: each graph of navGraphIds gets its own NavHostFragment in containerId,
 * tagged by its position; the selected tab's host is attached and primary, the others detached.
 * A menu item id is its graph's id. A deep link in intent selects the tab whose graph handles it.
 * Reselecting a tab pops it to its start. Returns the selected tab's NavController.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent,
    onItemPressed: OnItemPressedListener
): LiveData<NavController> {
    val graphIdToTag = mutableMapOf<Int, String>()
    val selectedNavController = MutableLiveData<NavController>()
    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val host = obtainNavHostFragment(fragmentManager, tag, navGraphId, containerId)
        val graphId = host.navController.graph.id
        graphIdToTag[graphId] = tag
        val transaction = fragmentManager.beginTransaction()
        if (selectedItemId == graphId) {
            selectedNavController.value = host.navController
            transaction.attach(host).setPrimaryNavigationFragment(host)
        } else {
            transaction.detach(host)
        }
        transaction.commitNow()
    }
    var selectedTag = graphIdToTag[selectedItemId]

    setOnItemSelectedListener { item ->
        onItemPressed.onItemPressed(item)
        if (fragmentManager.isStateSaved) return@setOnItemSelectedListener false
        val newTag = graphIdToTag[item.itemId] ?: return@setOnItemSelectedListener false
        if (newTag != selectedTag) {
            val selected = fragmentManager.findFragmentByTag(newTag) as NavHostFragment
            val transaction = fragmentManager.beginTransaction()
                .attach(selected)
                .setPrimaryNavigationFragment(selected)
            graphIdToTag.values.filter { it != newTag }.forEach { tag ->
                fragmentManager.findFragmentByTag(tag)?.let { transaction.detach(it) }
            }
            transaction.setReorderingAllowed(true).commit()
            selectedTag = newTag
            selectedNavController.value = selected.navController
        }
        true
    }

    setOnItemReselectedListener { item ->
        val host = fragmentManager.findFragmentByTag(graphIdToTag[item.itemId]) as? NavHostFragment
        host?.navController?.let { it.popBackStack(it.graph.startDestinationId, false) }
    }

    navGraphIds.forEachIndexed { index, navGraphId ->
        val host = obtainNavHostFragment(fragmentManager, "bottomNavigation#$index", navGraphId, containerId)
        if (host.navController.handleDeepLink(intent) && selectedItemId != host.navController.graph.id) {
            selectedItemId = host.navController.graph.id
        }
    }
    return selectedNavController
}

/** The tab's host found by its tag, or a new one for navGraphId added to containerId. */
private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    tag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    (fragmentManager.findFragmentByTag(tag) as? NavHostFragment)?.let { return it }
    val host = NavHostFragment.create(navGraphId)
    fragmentManager.beginTransaction().add(containerId, host, tag).commitNow()
    return host
}
