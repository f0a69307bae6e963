/*
 * Small file helpers: recursive deletion of a path, with an option to keep the top directory when
 * its name matches; download of a URL into a file that does not yet exist; and whole-file read and
 * write of strings. Errors are caught and logged or printed inside each method, so callers learn
 * of failure only from a null read or from the file system itself.
 */
package com.qualatec.twgame.tools;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

public class FileUtil {

    /**
     * Deletes path and everything under it; any exception is logged, not rethrown.
     */
    public static void cleanFiles(String path){
        try {
            File file = new File(path);
            deleteDir(file);
        } catch (Exception e) {
            Log.e("TwFileUtil", "cleanFiles catch exception:"+(null == e.getMessage()?"":e.getMessage()));
        }
    }
    /**
     * Empties path; the top directory itself survives only when its name equals fileName, since
     * its children go through the one-argument deleteDir.
     */
    public static void cleanFiles(String path,String fileName){
        try {
            File file = new File(path);
            deleteDir(file,fileName);
        } catch (Exception e) {
            Log.e("TwFileUtil", "cleanFiles catch exception:"+(null == e.getMessage()?"":e.getMessage()));
        }
    }

	/**
	 * Depth-first: children are removed before their directory because File.delete fails on a
	 * non-empty one. It stops at the first failure, leaving the rest in place, and also returns
	 * false when list() gives null on an I/O error.
	 */
	private static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			if(null == children){
			    return false;
			}
			for (int i=0; i<children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
	
	//清除目录下全部内容，目录本身名称与指定名称相同时保留
	private static boolean deleteDir(File dir,String fileName) {
        boolean dirb;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if(null == children){
                return false;
            }
            for (int i=0; i<children.length; i++) {
                // Children use the one-argument form, so a nested entry named fileName is still
                // deleted; only dir itself is compared.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        //名称与指定名称相同时不删除
        if(dir.getName().equals(fileName)){
          // Reports false even though the contents were deleted, so false here does not mean
          // failure.
          dirb = false;
        }else{
          dirb = dir.delete();
        }
        return dirb;
	}

	
    /**
     * 下载文件
     * @param strurl 文件下载链接地址
     * @param dirname 文件下载路径
     * @param name 文件下载名字
     */
	public static void getFileFromPath( String strurl,
			String dirname, String name) {

	    OutputStream os = null;
		try {
			URL url = new URL(strurl);

			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			InputStream is = conn.getInputStream();

			File file = new File(dirname + "/" + name);
			
			// An existing file is kept as is and nothing is downloaded, so a changed remote file
			// is never fetched again under the same name.
			if (file.exists()) {
				System.out.println("exits");
			} else {
			    File dirs = new File(dirname);
			    // Creates missing parent directories so that createNewFile does not fail.
			    dirs.mkdirs();
				file.createNewFile();
				os = new FileOutputStream(file);
				// Copies in 4 KB chunks until read returns -1 at the end of the stream.
				byte[] buffer = new byte[4 * 1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				os.flush();
				System.out.println("write file success");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			System.out.println("write file fail");
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("write file fail");
		} finally {
		    try {
		        if (os != null) {
		            os.close();
		        }
		        System.out.println("write file success");
            } catch (IOException e) {
                System.out.println("write file fail");
                e.printStackTrace();
            }
		    
		}

	}

	
	/**
	 * 读取文件内容
	 * @param fileName
	 */
	public static String  readSDFile (String fileName) { 
	    String res=null;  
	    
		try{  
		      File urlFile = new File(fileName);  
		      FileInputStream inputStream = new FileInputStream(urlFile);  
		      // For a local file, available() gives the remaining length, so the buffer is sized
		      // to the whole file; a missing or unreadable file yields null.
		      int length = inputStream.available() ;  
		      byte [] buffer = new byte[length];  
		      inputStream.read(buffer);       
		      res =EncodingUtils.getString(buffer, "UTF-8");   
		      inputStream.close();        
		    }  
		    catch(FileNotFoundException e) {  
		    	
		    }
		    catch(IOException e) {  
		    	
		    }        
	    return res;  
	} 
	
	 
	/**
	 * 在sd卡里面创建文件
	 * @param fileName  创建文件的路径（要注意文件路径最好是从“/”开始  这样方便读取文件）
	 * @param writeStr 要写入文件中的字符串（版本字符串）
	 */
	public static void writeSDFile( String fileName, String writeStr) {
			System.out.println("fileName is "+ fileName );
		try {

			File file = new File(fileName);
			if(!file.exists()){
				file.mkdirs();

			}
			if(file.exists()){
				file.delete();
			}

			FileOutputStream outStream = new FileOutputStream(file);
			// getBytes uses the platform default charset, which is UTF-8 on Android, matching
			// readSDFile's decoding.
			outStream.write(writeStr.getBytes());
			outStream.close();
			System.out.println("write file success");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	

}
