package kr.co.dratelix.aossecure.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *  version 정보와 PackageInfo 를 가지고있는 데이터
 *
 *  @property id 식별자
 *  @property version versionName
 *  @property pack PackageInfo 데이터
 *
 *  Parcelable.Creator : Parcel 전송을 위한 Creator 데이터
 *
 */

@Parcelize
data class VersionInfo(
    val id : Long,
    val version : String,
    val pack : PackageInfo
) : Parcelable
