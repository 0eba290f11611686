/*
 * Serves virtual car lists by merging a database-backed flow with a one-shot network download that
 * refreshes that database. downloadVirtualCars replaces all stored cars with the API body and
 * mirrors it as JSON into preferences. Before that, it hands the body to checkSendAnalytics, which
 * reports cars whose ccCode was not already stored. Add and delete calls go straight to the
 * service and map the HTTP outcome into Result.
 */
package qualaza.lamborghini.core.data

import android.content.Context
import com.google.gson.Gson
import qualaza.lamborghini.core.db.VirtualCarDao
import qualaza.lamborghini.core.domain.repository.VirtualCarRepository
import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarLoadEntity
import qualaza.lamborghini.core.networking.NetworkConfiguration
import qualaza.lamborghini.core.networking.getErrorFromResponse
import qualaza.lamborghini.core.networking.services.VirtualCarServices
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import okhttp3.Credentials
import timber.log.Timber

class VirtualCarRepositoryImpl @Inject constructor(
  @ApplicationContext private val context: Context,
  private val virtualCarDao: VirtualCarDao,
  private val virtualCarServices: VirtualCarServices
) : VirtualCarRepository {

  /**
   * SupervisorJob keeps one failed analytics coroutine from cancelling later launches in this
   * scope.
   */
  private var coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

  private val flowFromDB = flow {
    virtualCarDao.getAllVirtualCar().collect {
      emit(it)
    }
  }.flowOn(Dispatchers.IO).catch { e ->
    Timber.e("flowFromDB error : ${e.message}")
    // On any DAO error the caller gets one empty list instead of an exception, and then this flow
    // completes.
    emit(emptyList())
  }

  /**
   * Emits no values itself; its download writes to the DAO, so fresh data reaches collectors only
   * through flowFromDB. Download errors are logged and swallowed.
   */
  private val flowFromApi = flow<List<VirtualCarEntity>> {
    downloadVirtualCars()
  }.flowOn(Dispatchers.IO).catch { e ->
    Timber.e("flowFromApi error : ${e.message}")
  }

  /**
   * merge collects both flows concurrently, so each collection starts the database read and a
   * network refresh at the same time.
   */
  override fun getVirtualCarList(): Flow<List<VirtualCarEntity>> {
    return merge(
      flowFromDB,
      flowFromApi
    )
  }

  override suspend fun downloadVirtualCars() {
    val response = virtualCarServices.getVirtualCars(null)
    // Runs before the success check; a null body becomes an empty list, which produces no
    // analytics events.
    checkSendAnalytics(response.body() ?: emptyList(), context)
    if (!response.isSuccessful || response.body() == null) {
      Timber.e("Virtual car response error")
      return
    }
    // Delete-then-insert replaces the whole stored list, so cars missing from the response
    // disappear locally.
    virtualCarDao.deleteAllVirtualCars()
    virtualCarDao.addVirtualCars(response.body()!!)

    val sharedPreferences = context.getSharedPreferences("virtual_cars", Context.MODE_PRIVATE)
    val gson = Gson()
    val jsonCurrentList = gson.toJson(response.body())
    sharedPreferences.edit().putString("virtual_cars_list", jsonCurrentList).apply()
  }

  /**
   * Checks for new virtual car entries and sends analytics events for them.
   *
   * @param newList List of current virtual car entities.
   * @param context Application context for preference storage.
   */
  private fun checkSendAnalytics(newList: List<VirtualCarEntity>, context: Context) {
    coroutineScope.launch {
      val sharedPreferences = context.getSharedPreferences("virtual_car", Context.MODE_PRIVATE)
      // The snapshot written here is the DAO's contents at the moment this coroutine runs, and it
      // is read straight back as the comparison baseline.
      sharedPreferences.edit().putString("virtual_car_list", Gson().toJson(virtualCarDao.getAllVirtualCars())).apply()
      val previousList = sharedPreferences.getString("virtual_car_list", null)?.let {
        Gson().fromJson(it, Array<VirtualCarEntity>::class.java).toList()
      }

      previousList?.let { list ->
        val newItems = newList.filter { item -> list.none { it.ccCode == item.ccCode } }
        if (newItems.isNotEmpty()) {
          newItems.forEach {
            FirebaseUtils.sendAction("virtual_car_configuration_${it.modelType}_${it.genericModel}_${it.ccCode}")
          }
        }
      }
    }
  }

  override suspend fun addVirtualCar(userId: String?, ccCode: String): Result<Boolean> {
    val baseUrl = NetworkConfiguration.getConfiguratorUrl(context)
    val url = baseUrl + "rest/1/initiatesavetovirtualgarage"
    val basic = Credentials.basic("configurator", "<CONFIGURATOR_PASSWORD>")
    val virtualCarLoadEntity = VirtualCarLoadEntity(userId, ccCode)
    val response = virtualCarServices.addVirtualCar(basic, url, virtualCarLoadEntity)
    return if (response.isSuccessful) {
      Result.Success(true)
    } else {
      val apiError = response.getErrorFromResponse()
      // The API's errorCode becomes the Throwable message seen by the caller.
      Result.Failed(Throwable(apiError.errorCode))
    }
  }

  override suspend fun deleteVirtualCar(virtualCar: VirtualCarEntity): Result<Boolean> {
    val response = virtualCarServices.deleteVirtualCar(virtualCar.originalCcCode)
    // Only 204 counts as success; a 200 returns Failed and leaves the local row in place.
    return if (response.isSuccessful && response.code() == 204) {
      virtualCarDao.deleteVirtualCar(virtualCar.originalCcCode)
      Result.Success(true)
    } else {
      Result.Failed(Exception("error"))
    }
  }
}
