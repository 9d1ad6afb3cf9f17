package api

import kr.co.dratelix.aossecure.model.VersionInfo
import retrofit2.Call
import retrofit2.http.GET

/**
 * The update server: the latest version of the app with its package and modules.
 */
interface VersionService {
    @GET("version")
    fun getVersion(): Call<VersionInfo>
}
