package kr.co.dratelix.aossecure.model

/**
 * 메일 발송 요청 정보.
 */
data class SendMailRequest(

	// 발신자 주소
     val senderAddress: String? = null,

	// 발신자 이름
     val senderName: String? = null,

	// 요청 발신 날짜
     val requestDate: String? = null,

	// 메일 제목
     val title: String? = null,

	// 메일 본문
     val body: String? = null,

	// 첨부파일 고유 번호 리스트
     val attachFileIdList: List<Long>? = null,

	// 템플릿 고유 번호
     val templateId: String? = null,

	// 템플릿 유형
     val templateType: String? = null,

	// 템플릿 파라미터
     val templateParameter: Map<String, Any>? = null,

	// 수신자 정보 리스트
    val receiverList: List<MailReceiver>,

	// 사용자 정의 헤더 필드
     val customHeaders: Map<String, String>? = null,

	// 발송 그룹 키
     val senderGroupingKey: String? = null,

	// 사용자 아이디
     val userId: String? = null,

	// 통계 아이디
     val statsId: String? = null

)
