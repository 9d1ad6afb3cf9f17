package kr.co.dratelix.aossecure.model

/**
 * [AttachFileUploadRequest]
 * 첨부 파일 업로드 요청 정보
 *
 */
data class AttachFileUploadRequest(val fileName: String,
                                   val fileBody: String,
                                   val createUser: String? = null, )
