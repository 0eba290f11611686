/*
 * Retrofit endpoints that post and delete memories and diaries under carservice, all sending
 * USE_TOKEN true. Both posts take the same MemoryToBE body and return a MemoryToBEResponse.
 */
package qualaza.lamborghini.core.networking.services

import qualaza.lamborghini.core.data.memories.MemoryToBE
import qualaza.lamborghini.core.data.memories.MemoryToBEResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface MemoryStatisticsService {

    @Headers("USE_TOKEN:true")
    @POST("carservice/memories")
    suspend fun sendMemory(
        @Body memoryPostModel: MemoryToBE,
    ): Response<MemoryToBEResponse>

    @Headers("USE_TOKEN:true")
    @POST("carservice/diaries")
    suspend fun sendDiaryToHK(
        @Body memoryPostModel: MemoryToBE,
    ): Response<MemoryToBEResponse>

    /**
     * encoded = true puts id into the path unchanged, so a "/" in it creates extra path segments.
     */
    @Headers("USE_TOKEN:true")
    @DELETE("carservice/diaries/{id}")
    suspend fun deleteDiaryFromHK(
        @Path(value = "id", encoded = true) id: String,
    ): Response<Void>

    @Headers("USE_TOKEN:true")
    @DELETE("carservice/memories/{id}")
    suspend fun deleteMemory(
        @Path(value = "id", encoded = true) id: String,
    ): Response<Void>
}
