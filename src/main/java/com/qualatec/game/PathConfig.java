/*
 * Builds the SDK's folder paths on external storage and creates the download and image folders
 * when storage is mounted.
 */
package com.qualatec.game;

import android.os.Environment;

import java.io.File;

public class PathConfig {
    /**
     * Read once, when the class loads.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory()+"";
    /**
     * Evaluates to "/com.qualatec.game.ad/" with Android's "/" separator.
     */
    public static final String APP_PATH = "" + File.separator + "com.qualatec.game.ad" + File.separator;
    public static final String SERVICE_IMAGE_PATH = "Image" + File.separator;
    public static final String SERVICE_DOWN_PATH = "Down" + File.separator;

    /**
     * 下载目录路径
     */
    public static final String getServiceDownPath() {
        // Returns "" when external storage is not mounted. The returned path does not include
        // SD_PATH, but the folder is created under it, for example
        // "/sdcard/com.qualatec.game.ad/Down/".
        String downpath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            downpath = APP_PATH + SERVICE_DOWN_PATH;
            String out = SD_PATH + APP_PATH + SERVICE_DOWN_PATH;
            File file = new File(out);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return downpath;
    }

    /**
     * 图片目录路径
     */
    public static final String getServiceImagePath() {
        // Returns an absolute path that includes SD_PATH, unlike getServiceDownPath, or "" when
        // storage is not mounted.
        String imagePath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String imageRealPath;
            imageRealPath = SD_PATH + APP_PATH + SERVICE_IMAGE_PATH;
            imagePath = imageRealPath;
            // Because the path ends with "/", cutting after the last "/" keeps the whole string,
            // so "/sdcard/com.qualatec.game.ad/Image/" itself is created.
            String out = imageRealPath.substring(0,
                    imageRealPath.lastIndexOf("/") + 1);
            File file = new File(out);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return imagePath;
    }
}
