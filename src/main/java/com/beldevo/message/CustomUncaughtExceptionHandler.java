/*
 * Records a crash report when a thread dies from an uncaught exception, then passes the exception
 * on to the handler it replaced. uncaughtException builds a header with the time, thread name and
 * message, and adds stack frames. It appends the full report to error_log.txt under
 * GlobalUnit.STORAGEPATH/ProvisionHD, and overwrites an app-private file with a report cut down to
 * the app's own frames. The three fields are set once in the constructor and read only by
 * uncaughtException.
 */
package com.beldevo.message;

import android.content.Context;

import com.beldevo.network.GlobalUnit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class CustomUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler mOldHandler;
	private Context mContext;
	private String mLocalPath;

	public CustomUncaughtExceptionHandler(Context context,
			Thread.UncaughtExceptionHandler oldHandler) {
		// The private report file defaults to the name error_log.
		this(context, oldHandler, "error_log");
	}

	public CustomUncaughtExceptionHandler(Context context,
			Thread.UncaughtExceptionHandler oldHandler, String path) {
		mContext = context;
		mLocalPath = path;
		mOldHandler = oldHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		StringBuffer info = new StringBuffer();
		String mCurDate  = GlobalUnit.getCurrentDate("-");
		String mCurTime  = GlobalUnit.getCurrentTime("-");
		info.append("Time:");
		info.append(mCurDate + "-" + mCurTime);
		info.append("\r\n");
		info.append("Thread ID:");
		info.append(thread.getName());
		info.append("\r\n");
		info.append(ex.getMessage());
		info.append("\r\n");
		
		// notInfo gets the same header but only frames whose class name contains "com.beldevo". info
		// keeps every frame.
		StringBuffer notInfo = new StringBuffer();
		notInfo.append(info.toString());
		// Prefer the cause's trace, fall back to the exception itself
		Throwable source = ex.getCause() != null ? ex.getCause() : ex;
		StackTraceElement[] stackA = source.getStackTrace();
		if (stackA != null) {
			for (int i = 0; i < stackA.length; i++) {
				StackTraceElement element = stackA[i];
				String className = element.getClassName();
				if(className.indexOf("com.beldevo")!=-1) //只列出自己写的
				{
					notInfo.append(className + "." + element.getMethodName()
							+ " at " + element.getLineNumber());
					notInfo.append("\r\n");
				}
				
				info.append(className + "." + element.getMethodName() + " at "
						+ element.getLineNumber());
				info.append("\r\n");
			}
		}
		
		// Each write catches its own IOException, so a failed SD write still lets the private file
		// be written, and any failure still reaches the old handler.
		try {
			WriteErrorLogToSDCard(info.toString());
			// Mode 0 is Context.MODE_PRIVATE, so each crash replaces the previous private report
			// instead of adding to it.
			FileOutputStream fos = mContext.openFileOutput(mLocalPath, 0);
			fos.write(notInfo.toString().getBytes());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mOldHandler.uncaughtException(thread, ex);
		thread.getThreadGroup().destroy();
		
		
	}
	
	void WriteErrorLogToSDCard(String info) {
		String strPath = GlobalUnit.STORAGEPATH +"/"+ "ProvisionHD"+"/error_log.txt";
		FileWriter fw;
		try {
			// The true flag opens the file in append mode, so reports from successive crashes
			// build up in one file, each followed by a dashed separator.
			fw = new FileWriter(strPath, true);
			fw.write(info + "--------------error in the above------------");
			fw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true if the path already exists, otherwise the result of mkdir, which creates only
	 * the last directory level and fails when a parent is missing.
	 */
	boolean creatDirectory(String fPath){
		File pFileDir = new File( fPath );
		if( pFileDir.exists() ) return true;
		return pFileDir.mkdir();
	}
	
}
