/*
 * Thread that appends one log line to a file when it runs. Each constructor fixes the target path
 * and builds the whole line, so the timestamp records when the object was created, not when the
 * line is written. run opens the file for appending, writes the line and closes the file; an
 * IOException is only reported on standard error. The first two constructors create the directory
 * (one level) if it is missing, and the third uses the path as given.
 */
package app.util2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Appends one timestamped log line to a file when the thread runs.
 */
public class FileLogWriter extends Thread {
	/**
	 * Holds the finished line, which is fixed at construction.
	 */
	private StringBuffer buffer;
	private PrintWriter  writer;	
	private String       filePath;
	private String       tag;
	
	public FileLogWriter(String tag) {
		// The file name is today's date plus ".log", so each day gets its own file.
		DateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
		String curFileName = sdfDate.format(new Date());
		curFileName += ".log";
		
		File logDir = new File("C:\\Log\\"); // linux 에서는 폴더명을 / 로 바꾸어 주십시요 
		String curFilePath = "C:\\Log\\" + curFileName;
		
		if(!logDir.exists()) logDir.mkdir();
		
		this.filePath = curFilePath; 
		this.tag = tag;
		
		DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		this.buffer = new StringBuffer("[" + sdf.format(new Date()).toString() + "]");
		this.buffer.append("[").append(this.tag).append("]");		
	}
	
	public FileLogWriter(String logPath, String fileDate, String tag) {
		File LOG_DIR = new File(logPath);
		// Plain concatenation, so logPath needs a trailing separator and fileDate must be the
		// whole file name.
		String curFilePath = logPath + fileDate;
		if(!LOG_DIR.exists()) LOG_DIR.mkdir();
		
		this.filePath = curFilePath; 
		this.tag = tag;
		
		DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		this.buffer = new StringBuffer("[" + sdf.format(new Date()).toString() + "]");
		this.buffer.append("[").append(this.tag).append("]");		
	}
	
	
	public FileLogWriter(String filePath, String name, Throwable th) {
		this.filePath = filePath;
		this.tag = name;
		
		DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		// This form is "timestamp tag throwable" joined by spaces, with no brackets.
		this.buffer = new StringBuffer(sdf.format(new Date()).toString());
		this.buffer.append(" ").append(tag).append(" ").append(th.toString());
	}

	private synchronized PrintWriter openWriter(String filePath) throws IOException {
		// Append mode keeps existing content, and autoflush is on.
		return new PrintWriter(new FileWriter(filePath, true), true);
	}
	
	private synchronized void writeAndClose(String line) throws IOException {
		this.writer.println(line);
		this.writer.close();
	}
	
	@Override
	public void run() { 		
		try {
			this.writer = openWriter(this.filePath);
			writeAndClose(this.buffer.toString());
			
		} catch (IOException e) {
			DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
			System.err.println("IOException occurred at LogWriter.getPrintWriter : " + sdf.format(new Date()));
		}
	}
}
