/*
 * Handler that logs every message it receives. Only when enabled, it answers MSG_REFRESH by
 * passing its activity, its tag and two nulls to ReflectUtil.invokeMethod. The public lock lets
 * callers such as SignatureView cancel or queue messages and toggle enabled under the same
 * monitor.
 */
package kr.dratelix.android.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import app.util.Logger2;
import app.util.ReflectUtil;

public final class RedrawHandler extends Handler {
    public static final int MSG_REFRESH = 1;
    private final Activity activity;
    /**
     * new Integer(0) always creates a distinct object, so each handler has its own monitor rather
     * than a shared cached box.
     */
    public Integer lock;
    private boolean enabled;
    private final String tag;

    public static String decodeLabel(String s) {
        char[] buf = new char[s.length()];
        int k = D.jj1();
        for(int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int shift = (i * 8) % 32;
            char key = (char) (VV.ijj >> shift);
            char masked1 = (char) ((c ^ k) & 0xFF00);
            char masked2 = (char) ((c ^ key) & 0xFF);
            buf[i] = (char) (masked1 | masked2);
        }
        return new String(buf);
    }

    public RedrawHandler(Activity activity, String tag) {
        this.lock = new Integer(0);
        this.activity = activity;
        this.tag = tag;
        this.enabled = true;
    }

    public void setEnabled(boolean enabled) {
        synchronized(this.lock) {
            this.enabled = enabled;
        }
    }

    @Override
    public void handleMessage(Message message) {
        Logger2.logDebug(new StringBuilder(decodeLabel("")).append(message.toString()).toString());
        synchronized(this.lock) {
            // A disabled handler drops messages after logging them; a null tag likewise makes
            // MSG_REFRESH a no-op.
            if(!this.enabled) {
                return;
            }
            if(message.what == MSG_REFRESH && this.tag != null) {
                ReflectUtil.invokeMethod(this.activity, this.tag, null, null);
            }
        }
    }
}
