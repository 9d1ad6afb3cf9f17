package kr.dratelix.android.module.jnilibrary;

public class NativeCall
{
		// 초기화
		public static native void InitKcpSpec();

		// 요구 정보 만들기
		public static native int MakeReqSpec(String certData);

		// 요구 정보 값 셋팅
		public static native int SetReqSpecValue(String key, String val);

		public static native void SetPreDecline(String badDate, String guId, String cardNo);
		
		// 요구 정보 가져오기
		public static native String GetReqSpec();
		
		// 결과 정보 셋팅
		public static native void SetResSpec(String key, String val);
		
		// 결과 정보 가져오기
		public static native String GetResSpecValue(String key);
		
		public static native void MakeReqNetSpec(String code);
		
		// 전자서명 데이터 만들기
		public static native int MakeSignData(byte[] signData);

}
