/*
 * Declares the Room database type through which the app reaches its local tables, with one
 * abstract property per DAO. The DAOs cover reference data, the home dashboard, the user's profile
 * and club, contact and help, vehicle records and documents, diaries, manuals, memories, car
 * history and the marketplace. The class has no fields or logic of its own, and each DAO is only
 * reachable through the instance Room builds from it.
 */
package com.dorrabex.qualaza.core.data.local.database

import androidx.room.RoomDatabase

import com.dorrabex.qualaza.board_diaries.data.local.board_diary.BoardDiariesDao
import com.dorrabex.qualaza.board_diaries.data.local.detailed_board_diary.DetailedBoardDiaryDao
import com.dorrabex.qualaza.contact_and_help.data.local.daos.AftersalesServiceDao
import com.dorrabex.qualaza.contact_and_help.data.local.daos.OpportunitiesDao
import com.dorrabex.qualaza.home_page.data.local.custom_colors.CustomColorsDao
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardDao
import com.dorrabex.qualaza.home_page.data.local.picklists.PicklistsDao
import com.dorrabex.qualaza.home_page.data.local.vehicle_images.VehicleImagesDao
import com.dorrabex.qualaza.manuals.data.local.VirtualManualsDao
import com.dorrabex.qualaza.marketplace.data.local.MarketplaceDao
import com.dorrabex.qualaza.memories.data.local.MemoryDao
import com.dorrabex.qualaza.profile.data.local.ClubDao
import com.dorrabex.qualaza.profile.data.local.UserDao
import com.dorrabex.qualaza.vehicle_information.data.local.car_catalogue.CarCatalogueDao
import com.dorrabex.qualaza.vehicle_information.data.local.vehicle_documents.VehicleDocumentDao
import com.dorrabex.qualaza.vsr.car_history.data.local.CarHistoryDao

/**
 * Room's database builder generates the concrete subclass that implements these abstract
 * properties.
 */
abstract class LamborghiniDatabase : RoomDatabase() {
    abstract val picklistsDao: PicklistsDao
    abstract val vehicleImagesDao: VehicleImagesDao
    abstract val myDashboardDao: MyDashboardDao
    abstract val customColorsDao: CustomColorsDao
    abstract val userDao: UserDao
    abstract val clubDao: ClubDao
    /**
     * The contact and help feature is split across this DAO and the aftersales service DAO below.
     */
    abstract val opportunitiesDao: OpportunitiesDao
    abstract val aftersalesServiceDao: AftersalesServiceDao
    abstract val carCatalogueDao: CarCatalogueDao
    abstract val vehicleDocumentDao: VehicleDocumentDao
    /**
     * Board diaries use two DAOs from separate packages: this one and the detailed board diary DAO
     * at the end.
     */
    abstract val boardDiariesDao: BoardDiariesDao
    abstract val virtualManualsDao: VirtualManualsDao
    abstract val memoryDao: MemoryDao
    abstract val carHistoryDao: CarHistoryDao
    abstract val marketplaceDao: MarketplaceDao
    abstract val detailedBoardDiaryDao: DetailedBoardDiaryDao
}
