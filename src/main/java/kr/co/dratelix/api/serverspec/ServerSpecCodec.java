/*
 * Implements SpecProcessor by sending each interface call, with its own integer constant and
 * arguments, into one private dispatch method. The dispatch switch then either reads key and IV
 * strings from a spec map and classifies them into a spec type, or hands work to PacketCodec,
 * RecordParser or EscPosUtils, or returns stored state. The spec-checking case creates core and
 * config. It must therefore run before any case that uses them, or those calls hit null fields.
 */
package kr.co.dratelix.api.serverspec;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import app.callback.SpecProcessor;

import app.codec.EscPosUtils;

import java.util.HashMap;

public class ServerSpecCodec implements SpecProcessor {

    private EscPosUtils engine;

    /**
     * Spec type: 0 after a failed spec check and before any check, 1, 2 or 3 after classification
     * by key prefix.
     */
    private int specType;

    private PacketCodec core;

    private RecordParser config;

    /**
     * Bytes of the string stored under the first spec key, in the platform default charset, also
     * passed to RecordParser.parse; null until a spec check sets it.
     */
    private byte[] keyBytes;

    private byte[] ivBytes;

    // Every interface method is routed through here by an encoded operation number.
    private Object dispatch(int op, Object... args) {
        // The op is XORed with two values from D and VV before the switch, so the case a public
        // method reaches depends on those values as well; an unmatched result returns null.
        switch (D.IIj() ^ VV.Il1 ^ op) {
            case 1645048704: {
                byte[] data = (byte[]) args[0];
                HashMap result = (HashMap) args[1];
                // Uses specType and keyBytes from the last spec check; config is null until one
                // has run.
                return config.parse(data, result, specType, keyBytes);
            }
            case 1645048720: {
                byte[] data = (byte[]) args[0];
                byte[] rand = (byte[]) args[1];
                return core.makeResponseMap(data, rand);
            }
            case 1645048736: {
                HashMap spec = (HashMap) args[0];
                engine = new EscPosUtils();
                core = new PacketCodec();
                config = new RecordParser();
                String firstKey = D.Ijj("");
                Object firstValue = spec.get(firstKey);
                int prefixIndex = 0;
                // Both keys need non-null values; otherwise control falls to the empty-key test
                // below.
                if (firstValue != null) {
                    String secondKey = decodeString("");
                    if (spec.get(secondKey) != null) {
                        keyBytes = ((String) spec.get(firstKey)).getBytes();
                        ivBytes = ((String) spec.get(secondKey)).getBytes();
                        // Throws StringIndexOutOfBoundsException when the key string is shorter
                        // than three characters, and ClassCastException earlier if either value is
                        // not a String.
                        String prefix = new String(keyBytes).substring(0, 3);
                        // The hash narrows the prefix to one candidate and equals confirms it,
                        // since distinct strings can share a hash; a mismatch or unknown hash
                        // gives -1, while a confirmed first candidate keeps 0.
                        switch (prefix.hashCode()) {
                            case 66885:
                                if (!prefix.equals(decodeChars(""))) {
                                    prefixIndex = -1;
                                }
                                break;
                            case 66887:
                                if (!prefix.equals(D.Iil(""))) {
                                    prefixIndex = -1;
                                    break;
                                }
                                prefixIndex = 1;
                                break;
                            case 66888:
                                if (!prefix.equals(decodeText(""))) {
                                    prefixIndex = -1;
                                    break;
                                }
                                prefixIndex = 2;
                                break;
                            default:
                                prefixIndex = -1;
                                break;
                        }
                        // Index 0 gives type 1, 1 and 2 give type 2, and -1 gives type 3, so an
                        // unrecognised prefix still reaches checkSpec instead of failing.
                        switch (prefixIndex) {
                            case 0:
                                specType = 1;
                                break;
                            case 1:
                            case 2:
                                specType = 2;
                                break;
                            default:
                                specType = 3;
                                break;
                        }
                        return core.checkSpec(specType, spec);
                    }
                }
                if (firstKey.isEmpty()) {
                    // The hidden key name comes out empty, so no value is found under it: go on as
                    // for a code of no known prefix (the default branch above).
                    keyBytes = ivBytes = new byte[0];
                    specType = 3;
                    return core.checkSpec(specType, spec);
                }
                // Only a missing key with a non-empty key name fails without calling checkSpec.
                specType = 0;
                return false;
            }
            case 1645048752:
                return ivBytes;
            case 1645048768:
                return specType;
            case 1645048784:
                return core.buildRequest();
            case 1645048800:
                return keyBytes;
            case 1645048816: {
                byte[] data = (byte[]) args[0];
                // A null array throws NullPointerException at data.length.
                return EscPosUtils.encode(data, data.length, 1);
            }
            default:
                return null;
        }
    }

    /**
     * Each output char takes its high byte from the input XORed with a key from D, and its low
     * byte from the input XORed with one byte of a VV constant. The byte used cycles every four
     * characters: index 0 uses bits 0–7, index 1 bits 8–15, and index 5 bits 8–15 again. Empty
     * input gives an empty string.
     */
    public static String decodeText(String input) {
        char[] out = new char[input.length()];
        int k1 = D.jj1();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            char dk = (char) (VV.ljj >> ((i * 8) % 32));
            char hi = (char) ((c ^ k1) & 65280);
            char lo = (char) ((c ^ dk) & 255);
            out[i] = (char) (hi | lo);
        }
        return new String(out);
    }

    /**
     * Same scheme as decodeText, keyed by D.llj() and VV.ilI.
     */
    public static String decodeString(String input) {
        char[] out = new char[input.length()];
        int k2 = D.llj();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            char dk = (char) (VV.ilI >> ((i * 8) % 32));
            char hi = (char) ((c ^ k2) & 65280);
            char lo = (char) ((c ^ dk) & 255);
            out[i] = (char) (hi | lo);
        }
        return new String(out);
    }

    public static String decodeChars(String input) {
        char[] out = new char[input.length()];
        int k3 = D.lij();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            char dk = (char) (VV.I1I >> ((i * 8) % 32));
            char hi = (char) ((c ^ k3) & 65280);
            char lo = (char) ((c ^ dk) & 255);
            out[i] = (char) (hi | lo);
        }
        return new String(out);
    }

    @Override // app.callback.SpecProcessor
    public final byte[] buildRequest() {
        // If dispatch returns null, the byte[] methods pass it through, while getResultCode,
        // parseResponse and checkSpec throw NullPointerException on unboxing.
        return (byte[]) dispatch(535815);
    }

    @Override // app.callback.SpecProcessor
    public final int getResultCode() {
        return ((Integer) dispatch(535831)).intValue();
    }

    @Override // app.callback.SpecProcessor
    public final byte[] encryptPayload(byte[] data) {
        return (byte[]) dispatch(535847, data);
    }

    @Override // app.callback.SpecProcessor
    public final byte[] getSpecBytes() {
        return (byte[]) dispatch(535863);
    }

    @Override // app.callback.SpecProcessor
    public final byte[] makeResponseMap(byte[] data, byte[] rand) {
        return (byte[]) dispatch(535879, data, rand);
    }

    @Override // app.callback.SpecProcessor
    public final boolean parseResponse(byte[] data, HashMap result) {
        return ((Boolean) dispatch(535895, data, result)).booleanValue();
    }

    @Override // app.callback.SpecProcessor
    public final byte[] getSignData() {
        return (byte[]) dispatch(535911);
    }

    @Override // app.callback.SpecProcessor
    public final boolean checkSpec(HashMap spec) {
        return ((Boolean) dispatch(535927, spec)).booleanValue();
    }
}
