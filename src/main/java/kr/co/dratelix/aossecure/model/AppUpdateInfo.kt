package kr.co.dratelix.aossecure.model

/**
 * [AppUpdateInfo]
 * 최신 버전 정보 VO
 */

data class AppUpdateInfo(
                         val applicationId: String,
                         val versionName: String)
