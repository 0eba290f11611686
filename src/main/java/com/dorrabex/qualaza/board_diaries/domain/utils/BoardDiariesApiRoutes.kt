/*
 * Lists the request path templates as a sealed set of singleton objects, each holding its path
 * string. Callers must substitute the {vin} and {id} placeholders. The main endpoint and the
 * memories endpoint contain no placeholders.
 */
package com.dorrabex.qualaza.board_diaries.domain.utils

sealed class BoardDiariesApiRoutes(val path: String) {
    
    data object BoardDiariesMainEndpoint : BoardDiariesApiRoutes("/drivingExperiences/boardDiaries")
    
    data object TripsEndpoint : BoardDiariesApiRoutes("/drivingExperiences/boardDiaries/{vin}/trips")
    
    data object SpecificTripEndpoint : BoardDiariesApiRoutes("/drivingExperiences/boardDiaries/{vin}/trips/{id}")
    
    data object CreateBoardDiaryEndpoint : BoardDiariesApiRoutes("/drivingExperiences/boardDiaries/{vin}/diaries")
    
    data object SpecificBoardDiaryEndpoint : BoardDiariesApiRoutes("/drivingExperiences/boardDiaries/{vin}/diaries/{id}")
    
    data object DeleteMemoriesEndpoint : BoardDiariesApiRoutes("/drivingExperiences/memories")
}
