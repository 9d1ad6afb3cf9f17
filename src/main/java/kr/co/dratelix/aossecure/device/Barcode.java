package kr.co.dratelix.aossecure.device;

/**
 * The external barcode reader. The reads themselves come as keyboard input (widget.ScanInputHandler);
 * this class holds the codes its setup reports.
 */
public class Barcode {

    public enum ResCode {
        NO_DEVICE("106", "바코드 리더기를 찾지 못했습니다.\n연결상태를 확인해주세요.");

        String code;
        String desc;

        ResCode(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getMessage() {
            return desc;
        }
    }
}
