/*
 * Turns a flat list of catalogue cars into families, one domain family per distinct family
 * priority, each holding its cars converted to domain car entries. Families keep the order in
 * which their priority first appears in the input.
 */
package qualaza.lamborghini.core.data.carcatalogue

import qualaza.lamborghini.core.domain.entities.car_catalog.CarCatalogCar
import qualaza.lamborghini.core.domain.entities.car_catalog.CarsCatalogFamily
import qualaza.lamborghini.core.model.network.CarCatalogue
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

class CarCatalogMapper @Inject constructor() :
    Mapper<List<CarCatalogue>, List<CarsCatalogFamily>> {
    override fun mapTo(objToMap: List<CarCatalogue>): List<CarsCatalogFamily> {
        // Group the cars by family priority, keeping the order in which families first appear
        val groupedHashMap = LinkedHashMap<Int?, MutableList<CarCatalogue>>()
        // A null familyPriority is a valid map key, so all cars without one end up together in one
        // family.
        for (hero in objToMap) {
            if (!groupedHashMap.containsKey(hero.familyPriority)) {
                groupedHashMap[hero.familyPriority] = ArrayList()
            }
            groupedHashMap[hero.familyPriority]?.add(hero)
        }
        val carsCatalogFamilyList: MutableList<CarsCatalogFamily> = mutableListOf()
        for ((key, value) in groupedHashMap) {
            // Null title, subtitle and emissionModel become empty strings, and a null
            // modelPriority becomes 0.
            val carsList: MutableList<CarCatalogCar> = mutableListOf()
            for (car in value) {
                carsList.add(
                    CarCatalogCar(
                        car.id,
                        car.title ?: "",
                        car.subtitle ?: "",
                        car.image,
                        car.video,
                        car.emissionModel ?: "",
                        car.modelPriority ?: 0
                    )
                )
            }
            // The family's image, name, description and priority come from the first car of its
            // group. That car always exists, because a group is only created when a car is added
            // to it. For example, input priorities [2, 1, 2] give family 2 with two cars, then
            // family 1.
            carsCatalogFamilyList.add(
                CarsCatalogFamily(
                    key,
                    value[0].image,
                    value[0].family,
                    value[0].familyDescription,
                    carsList,
                    value[0].modelPriority ?: 0
                )
            )
        }
        return carsCatalogFamilyList
    }
}
