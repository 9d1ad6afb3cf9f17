/*
 * Android Handler that, while enabled, answers each message whose what is 1 by handing the held
 * activity and the stored method name to an EscPosUtils helper, and ignores all other messages.
 * setEnabled and handleMessage lock the same object, so a toggle never lands in the middle of a
 * dispatch.
 */
package app.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import app.codec.EscPosUtils;

public final class ActivityHandler extends Handler
{
	// ENUM VARIABLE & CONSTANT
	// -------------------------------------------------------------------------
	/** 발생 메세지 : 콜백 */
	private static int MSG_CALLBACK = 1;
	public Integer lock;
	private final Activity activity;
	private final String key;
	private boolean enabled;
	private EscPosUtils helper;

	// CONSTRUCTOR
	// -------------------------------------------------------------------------
	/**
	 * 생성자
	 * 
	 * @param activity
	 */
	public ActivityHandler(Activity activity, String callBackMethodName)
	{
		this.lock = new Integer(0);
		this.helper = new EscPosUtils();

		this.activity = activity;

		this.key = callBackMethodName;

		// 활성화 처리
		this.enabled = true;
	}

	public final void setEnabled(boolean enable)
	{
		synchronized (this.lock)
		{
			this.enabled = enable;
		}
	}

	@Override
	public final void handleMessage(Message msg)
	{
		synchronized (this.lock)
		{
			if (this.enabled)
			{
				if (msg.what == 1)
				{
					// With no name given, even messages whose what is 1 do nothing.
					if (this.key != null)
						helper.invokeInstanceMethod(this.activity, this.key, null);
				}
			}
		}
	}
}
