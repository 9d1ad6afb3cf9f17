/*
 * Static logging: the one-argument methods and writeLog(tag, message) append a timestamped line to
 * a per-day file while fileEnabled is set, and log prints to standard output only while
 * consoleEnabled is set. The file sits in a fixed subdirectory of external storage when it is
 * mounted, else of the data directory, and is named after the current date.
 */
package app.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger2
{
	/**
	 * 로그 출력 사용 여부
	 */
	public static boolean consoleEnabled = true;

	public static boolean fileEnabled = true;

	private static final String TAG = "KCP-API";


	public static void logDebug(String message)
	{
		if (fileEnabled)
			writeLog("D", TAG, message);
	}

	public static void logError(String message)
	{
		if (fileEnabled)
			writeLog("E", TAG, message);
	}

	public static void logInfo(String message)
	{
		if (fileEnabled)
			writeLog("D", TAG, message);
	}

	public static void log(String tag, String message)
	{
		printConsole("%s %s", tag, message);
	}

	public static void writeLog(String tag, String message)
	{
		if (fileEnabled)
			writeLog("D", tag, message);
	}

	public static void printConsole(String format, Object... args)
	{
		if (!consoleEnabled)
			return;
		System.out.printf(format, args);
		System.out.println();
	}


	/**
	 * 로그 파일 출력
	 *
	 * @param level
	 * @param tag
	 */
	private static final void writeLog(String level, String tag, String msg)
	{
		String sdPath = Environment.getExternalStorageState();
		try
		{
			if (sdPath.equals(Environment.MEDIA_MOUNTED))
			{
				sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else
			{
				sdPath = Environment.getDataDirectory().getAbsolutePath();
			}

			File directory = new File(sdPath + "/Kcp/Log");

			if (!directory.exists())
			{
				// If the directory cannot be created the message is dropped.
				boolean success = directory.mkdirs();
				if (!success)
				{
					return;
				}
			}

			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);

			Date nowDate = new Date();
			String today = format.format(nowDate);
			String fileName = today + ".log";

			String fullFilePath = sdPath + "/Kcp/Log" + File.separator + fileName;

			// Reuses the formatter with a timestamp pattern on the same Date, so the file name and
			// the line's time come from one instant.
			format.applyLocalizedPattern("yyyy/MM/dd HH:mm:ss.SSS");
			String currentTime = format.format(nowDate) + ": " + level + ": " + msg + "\n";


			RandomAccessFile file = new RandomAccessFile(fullFilePath, "rw");
			try
			{
				file.seek(file.length());
				// Encodes as KSC5601 and rereads the bytes as ISO-8859-1 so writeBytes, which
				// keeps each char's low byte, writes the encoded bytes unchanged.
				file.writeBytes(new String(currentTime.getBytes("KSC5601"), "8859_1"));
			} finally
			{
				file.close();
			}

		} catch (IOException e)
		{
			// IOExceptions end here and do not reach the caller.
			String errorMessage = "Log Write Exception : " + e.toString();
		}
	}

}
