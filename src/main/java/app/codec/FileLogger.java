/*
 * Appends one timestamped line per call to a daily log file, on a desktop-Java path or an Android
 * storage path chosen by AppConfig.CURRENT_MODE. writeLog dispatches to writeJavaLog or
 * writeAndroidLog, which each build their own directory, dated file name and "[date time]" + kind
 * + " " + msg line and share no state.
 */
package app.codec;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
		
	/**
	 * Returns true for the "Java" and "Android" modes even when the write itself fails; any other
	 * mode writes nothing and returns false.
	 */
	public static boolean writeLog(String kind, String msg) {
		if (AppConfig.CURRENT_MODE.equals("Java")) {
			writeJavaLog(kind, msg);
			return true;
		} else if (AppConfig.CURRENT_MODE.equals("Android")) {
			writeAndroidLog(kind, msg);
			return true;
		} else {			
			return false;
		}
	}
	
	private static boolean writeJavaLog(String kind, String msg) {
		boolean blError = false;
		String   logPath = "" ;
		DateFormat date = new SimpleDateFormat("yyyyMMdd",Locale.KOREA);
		DateFormat time = new SimpleDateFormat("[yyyy.MM.dd HH:mm:ss]", Locale.KOREA);
		String strlog = "" ;
		logPath = System.getProperty("user.home") + "/KCPLog/";
		File file = null ;
		File logfile = null ;

		// Log Path Check
		file = new File(logPath);
		if (file.isDirectory() == false) {
				file.mkdirs();
		}
		// The name becomes JAVA_ plus an eight-digit yyyyMMdd stamp plus .log, so all calls on one
		// day append to the same file.
		logPath += "JAVA_";		
		
		// Log FileName Set.
		logPath += date.format(new Date());
		logPath +="." + "log";

		// Log Msg Set.
		strlog = time.format(new Date()) + kind + " " + msg + "\n";

		// Pos Message Log Write!!
		try {
			logfile = new File(logPath);
			// The append flag keeps earlier lines; if mkdirs failed above, the failure surfaces
			// here as an IOException.
			Writer fw = new FileWriter(logfile, true);
			try {
			    fw.write(strlog);
			} finally {
			    fw.close();
			}

		}catch ( IOException e){
			DebugLog.print("[LOG WRIETE]","FileWire Fail!!");
			System.out.println("FileWrite Fail!!");
			blError = false;	
			return blError ;
		}
		
		return true ;
	}
	
	private static void writeAndroidLog(String kind, String msg) {	
		String state = Environment.getExternalStorageState();
		
		try {		
			// External storage is used only when mounted, otherwise the data directory.
			String storage = (state.equals(Environment.MEDIA_MOUNTED) ? 
					Environment.getExternalStorageDirectory() : Environment.getDataDirectory()).getAbsolutePath();
			File directory = new File(storage + "/Kcp/Log");
			if (!directory.exists()) { 
				// If the directory can't be created, the message is dropped with no error.
				if (directory.mkdirs() == false)
					return;
			}

			// writting...
			DateFormat date = new SimpleDateFormat("yyyyMMdd",Locale.KOREA);
			String fileName = "AND" + date.format(new Date())+".log";
			String fullName = storage + "/Kcp/Log" + File.separator + fileName;
			
			// message
			DateFormat time = new SimpleDateFormat("[yyyy.MM.dd HH:mm:ss]",Locale.KOREA);
			String strlog = time.format(new Date()) + kind + " " + msg + "\n";
			RandomAccessFile ra = new RandomAccessFile(fullName, "rw");
			try {
				// Seeking to the current length makes the "rw" file append rather than overwrite
				// from the start.
				ra.seek(ra.length());
				// The text is encoded as KSC5601 bytes and rebuilt with one ISO-8859-1 char per
				// byte; writeBytes writes each char's low byte, so the file receives exactly the
				// KSC5601 bytes.
				ra.writeBytes(new String(strlog.getBytes("KSC5601"),"8859_1"));
			} finally {
				ra.close();
			}
		} catch (IOException e) {}
	}
}
