/*
 * Static protocol helpers: handleCommand sets two shared flags from a command code, two methods
 * reduce byte arrays to one byte, toHex formats bytes, and setPreDecline logs its arguments and
 * passes them to a native call.
 */
package app.util;

import kr.dratelix.android.module.jnilibrary.NativeCall;

public class PacketCodes {


  public static final int CODE_9904 = 9904, CODE_1120 = 1120, CODE_1123 = 1123,
          CODE_1122 = 1122, CODE_1124 = 1124, CODE_7605 = 7605, CODE_7606 = 7606,
          CODE_3310 = 3310,
          CODE_5400 = 5400, CODE_5402 = 5402,
          CODE_5100 = 5100, CODE_5102 = 5102, CODE_5200 = 5200, CODE_5202 = 5202,
          CODE_5300 = 5300;

  public static final byte TYPE_2 = 2,
          TYPE_3 = 3,
          TYPE_5 = 5,
          TYPE_4 = 4,
          TYPE_6 = 6,
          TYPE_21 = 21;

  private static boolean mainFlag = false;
  private static boolean subFlag = false;


  /**
   * The string must parse as an int, or NumberFormatException is thrown. 9904, 3310 and 5300 clear
   * both flags, 5100, 5102, 5200, 5202, 5400 and 5402 set only the sub flag, 1120, 1122, 1123,
   * 1124, 7605 and 7606 set both, and unknown codes return false with the flags unchanged.
   */
  public static boolean handleCommand(String command) {
    switch (Integer.parseInt(command)) {

      case CODE_9904:
        setMainFlag(false);
        setSubFlag(false);
        return true;

      case CODE_3310:
        setMainFlag(false);
        setSubFlag(false);
        return true;

      case CODE_5400:
      case CODE_5402:
        setMainFlag(false);
        setSubFlag(true);
        return true;

      case CODE_5100:
      case CODE_5102:
      case CODE_5200:
      case CODE_5202:
        setMainFlag(false);
        setSubFlag(true);
        return true;

      case CODE_1120:
      case CODE_7605:
      case CODE_7606:
      case CODE_1122:
      case CODE_1123:
      case CODE_1124:
        setMainFlag(true);
        setSubFlag(true);
        return true;

      case CODE_5300:
        setMainFlag(false);
        setSubFlag(false);
        return true;
      default:
        return false;
    }
  }

  //XOR 연산
  public static byte xorChecksum(byte data[], int range) {
    // Skips data[0], XORs up to index range - 1 and stops after the first 0x03, which is included,
    // then sets bit 0x20. For {0x02, 0x41, 0x42, 0x03, 0x55} with range 5: 0x41 ^ 0x42 = 0x03,
    // then ^ 0x03 = 0x00, result 0x20.
    byte xorResult = 0;
    for (int i = 1; i < range; i++) {
      xorResult ^= data[i];
      if (data[i] == 0x03) {
        break;
      }
    }
    xorResult |= 0x20;
    return xorResult;
  }

  //Bitmask calculation (up to 8 bits)
  public static byte computeBitmask(byte input[]) {
    // Only the first length % 8 bytes are examined, or 8 when the length is a multiple of 8, and
    // byte pos sets bit 7 - pos. For {5, 0, 7} the result is 0x80 | 0x20 = 0xA0.
    int limit = (input.length % 8 != 0) ? input.length % 8 : 8;
    byte mask = 0;

    for (int pos = 0; pos < limit; pos++) {
      if (input[pos] != 0) {
        byte bit = (byte) (128 >> pos);
        mask |= bit;
      }
    }

    return mask;
  }


  public static boolean getSubFlag() {
    return subFlag;
  }

  public static boolean getMainFlag() {
    return mainFlag;
  }

  public static void setSubFlag(boolean flag) {
    subFlag = flag;
  }

  public static void setMainFlag(boolean flag) {
    mainFlag = flag;
  }

  public static void setPreDecline(String preDecline, String tid, String canAmount) {
    Logger2.logError("[" + preDecline + "][" + tid + "][" + canAmount+"]");
    NativeCall.SetPreDecline(preDecline, tid, canAmount);
  }


  public static String toHex(byte[] bytes) {
    StringBuilder builder = new StringBuilder();
    for (byte b : bytes) {

      // Masking avoids sign extension, so {0x0A, (byte) 0xFF} gives "0a ff " with a trailing
      // space.
      builder.append(String.format("%02x ", b & 0xff));
    }
    return builder.toString();
  }


}
