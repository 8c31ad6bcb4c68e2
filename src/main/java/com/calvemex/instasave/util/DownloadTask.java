/*
 * Downloads the update file on a background thread into the external storage download directory,
 * reporting progress to the owning AppUpdater. It reads the owner's updateInfo, writes progress
 * and downloadDir back, sends handler messages, and stops early once the owner's cancelled flag is
 * set. The owner's dialog is dismissed at the end whatever the outcome.
 */
package com.calvemex.instasave.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask  extends Thread {

final AppUpdater owner;
    
    DownloadTask(final AppUpdater owner) {
        super();
        this.owner = owner;
    }
    
    @SuppressWarnings("resource")
	@Override
    public void run() {
        try {
        	// Nothing is downloaded when external storage is not mounted; the dialog is still
        	// dismissed below.
        	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        	{
        		String rootFile = Environment.getExternalStorageDirectory() + "/";
        		owner.downloadDir = rootFile + "download";
        		URL url = new URL(owner.updateInfo.url);
        		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        		conn.connect();
        		int totalBytes = conn.getContentLength();
        		InputStream is = conn.getInputStream();
        		File dir = new File(owner.downloadDir);

        		if(!dir.exists()) {
        			dir.mkdir();
        		}
        		
        		// The file name gets .apk appended, e.g. fileName app is saved as download/app.apk
        		// under the storage root.
        		File file = new File(owner.downloadDir, owner.updateInfo.fileName + ".apk");
        		FileOutputStream fos = new FileOutputStream(file);
        		int numread = 0;
        		int readBytes = 0;
        		byte[] buf = new byte[1024];
        		do {
        		    numread = is.read(buf);
        		    readBytes += numread;
        		    // Progress is the percentage of the reported content length, e.g. 2048 of 4096
        		    // bytes gives 50; message 1 is sent after every read.
        		    float percent = (float)readBytes/totalBytes * 100;
        		    owner.progress = (int)percent;
        		    owner.handler.sendEmptyMessage(1);
        		    
        		    // A read returning 0 or -1 sends message 2 and ends the loop.
        		    if(numread <= 0) {
        		        owner.handler.sendEmptyMessage(2);
        		        break;
        		    }
        		    
        		    fos.write(buf, 0, numread);
        		    
                    // Stops when the download dialog has been cancelled
                    if(owner.cancelled) {
                        break;
                    }
        		} while(true);
        		
                fos.close();
                is.close();
            }
        } catch(MalformedURLException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
        
        // Runs after completion, cancellation or a caught network or file error alike.
        owner.dialog.dismiss();
    }

}
