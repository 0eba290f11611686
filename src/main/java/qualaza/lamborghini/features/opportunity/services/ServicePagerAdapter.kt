/*
 * Turns a list of service entries into pages, one ServicesFragment per entry built from its
 * services. The list is swapped whole through updateServicesList.
 */
package qualaza.lamborghini.features.opportunity.services

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import qualaza.lamborghini.core.model.network.ServicesEntity

class ServicePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var serviceList: List<ServicesEntity> = listOf()

    fun updateServicesList(serviceList: List<ServicesEntity>) {
        this.serviceList = serviceList
        // Refreshes the whole list, since any entry may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = serviceList.size

    override fun createFragment(position: Int): Fragment {
        // The position is expected to fall within the current list size.
        return ServicesFragment.newIntance(serviceList[position].services)
    }
}
