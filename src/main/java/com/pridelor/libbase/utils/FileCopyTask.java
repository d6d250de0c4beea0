/*
 * A thread that copies one file to another in 1 KiB chunks and passes the running byte count to a
 * daemon ProgressThread, which is built with the source length and the supplied listener. Call
 * start() to run the copy. Errors while opening, reading or writing are printed, not rethrown, and
 * the finally block closes both streams.
 */
package com.pridelor.libbase.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopyTask extends Thread
{
	/**
	 * Handed to the ProgressThread; its onProgress receives an int value.
	 */
	public final ProgressListener listener;
	
	public File sourceFile;
	public File targetFile;
	
	public FileCopyTask( File aSourceFile, File aTargetFile, ProgressListener aListener )
	{
		this.sourceFile = aSourceFile;
		this.targetFile = aTargetFile;
		this.listener = aListener;
	}
	
	public void run()
	{
		BufferedInputStream inputStream = null;
		BufferedOutputStream outputStream = null;
		try
		{
			inputStream = new BufferedInputStream(new FileInputStream(this.sourceFile));
			outputStream = new BufferedOutputStream(new FileOutputStream(this.targetFile));
			byte[] buf = new byte[1024];
			
			ProgressThread p = new ProgressThread(this.sourceFile.length(), 0, listener);
			// The thread is a daemon, so it does not keep the process alive after the copy ends.
			p.setDaemon(true);
			p.start();
			
			long iSize = 0;
			int inByte;
			while ( (inByte = inputStream.read( buf )) != -1 ) 
			{
				// The long total holds counts for files larger than 2 GiB.
				iSize += inByte;
				// The new total is passed on before its chunk is written to the target.
				p.setCurrent(iSize);
				outputStream.write( buf, 0, inByte );
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (outputStream != null)
				{
					// Closing the buffered output flushes any bytes still held in its buffer. Each
					// close runs only if its stream was opened.
					outputStream.close();
				}
				if (inputStream != null)
				{
					inputStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public interface ProgressListener
	{
		public void onProgress(final int value);
	}
}
