/*
 * Resolves storage directories and reads or copies bundled asset files, using the application
 * context from Xlab.getContext() everywhere except readTextFileFromAssets, which takes a context,
 * and getApi11Permission. checkFile and getNameList probe what is packaged through the
 * AssetManager. readTextFileFromAssets returns an asset as text. copyFileToSD streams one asset
 * into an expansion-file path on external storage through copyFile. getApi11Permission opens the
 * system settings screen for all-files access on the activity that ActivityLifecycleTracker
 * reports as current. Caught errors are logged or printed and become empty, null or false results.
 */
package com.gallavik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.gallavik.Xlab;
import com.gallavik.internal.ActivityLifecycleTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class AssetsUtils {

    /**
     * Type codes accepted by getPhonePath; any other value makes it return the empty string.
     */
    public static final int SD_CARD_PATH = 1;
    public static final int DATA_FILE_DIR = 2;
    public static final int EXTERNAL_FILES_DIR = 3;
    public static final int DATA_DIR = 4;

    /**
     * @param type 1=sd根目录,2=/data/data/packagename/files,3=/storage/emulated/0/Android/data/packageName/files,4=/data/data/pkgName
     * @return 目录
     */

    public static String getPhonePath(int type) {

        // Starts empty, so an unknown type falls through the switch and returns "".
        String path = "";
        switch (type) {
            case SD_CARD_PATH:
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
                break;
            case DATA_FILE_DIR:
                path = Xlab.getContext().getFilesDir().toString();
                break;
            case EXTERNAL_FILES_DIR:
                path = Xlab.getContext().getExternalFilesDir(null).toString();
                break;
            case DATA_DIR:
                PackageManager pm = Xlab.getContext().getPackageManager();
                // The package name is stored in path first, so if the lookup below throws
                // NameNotFoundException the method returns the package name rather than a
                // directory.
                path = Xlab.getContext().getPackageName();
                try {
                    PackageInfo pi = pm.getPackageInfo(path, 0);
                    path = pi.applicationInfo.dataDir;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
        return path;
    }

    public static boolean checkFile(String tag, String name) {
        try {
            // Opening and immediately closing the stream tests whether the asset exists without
            // reading it; a missing name throws IOException and yields false.
            Xlab.getContext().getAssets().open(name).close();
            return true;
        } catch (IOException ex) {
            LogUtils.d(tag + "checkFile " + name + " is false." + "error=" + ex);
            return false;
        } catch (Exception e) {
            LogUtils.d(tag + "checkFile " + name + " is error,e=" + e);
        }
        return false;
    }

    public static String readTextFileFromAssets(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf;
        try {
            InputStream ims = assetManager.open(fileName);
            bf = new BufferedReader(new InputStreamReader(ims));
            String line;
            // readLine strips line terminators and each line is re-appended with a newline, so an
            // asset holding lines a and b comes back as a, newline, b, newline even without a
            // final line break. Text is decoded with the platform default charset.
            while ((line = bf.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            ims.close();
        } catch (IOException e) {
            LogUtils.d("Read assets file " + fileName + " error:" + e.toString());
        }
        return builder.toString();
    }

    public static String[] getNameList(String tag, String rootDir) {

        String[] files = null;
        try {
            // list returns the entry names directly under rootDir in the packaged assets; on
            // IOException the method returns null.
            files = Xlab.getContext().getAssets().list(rootDir);
            LogUtils.e(tag + "filesLength=" + files.length);
        } catch (IOException e) {
            LogUtils.e(tag + "getNameList.error=" + e);
        }

        return files;
    }

    public static boolean copyFileToSD(String tag, String fileName, String outPath) {
        Context context = Xlab.getContext();
        String packageName = Xlab.getContext().getPackageName();
        String packageCode = AppUtils.getAppVersionCode() + "";

        LogUtils.d(tag + "packageName=" + packageName);

        AssetManager assetManager = context.getAssets();

        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(fileName);
            File outFile;

            LogUtils.e(tag + "outFolder=" + context.getObbDir());
            // The target is Android/obb/<package>/main.<versionCode>.<package>.obb under the
            // external storage root; for version code 12 and package a.b that is
            // Android/obb/a.b/main.12.a.b.obb.
            outFile = new File(Environment.getExternalStorageDirectory(), "Android/obb" + "/" + packageName + "/" + "main." + packageCode + "." + packageName + ".obb");
            // createNewFile returns false when the file already exists, and the FileOutputStream
            // below then truncates it; it throws IOException if the parent folder is missing,
            // which ends in a false result.
            boolean newFile = outFile.createNewFile();
            LogUtils.e(tag + "outFile," + newFile);
            out = new FileOutputStream(outFile);

            copyFile(tag, in, out);
            LogUtils.e(tag + "copyFile");
            return true;
        } catch (IOException e) {
            LogUtils.e(tag + "Failed to copy asset file,errore=" + e);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }
    }

    private static void copyFile(String tag, InputStream in, OutputStream out) throws IOException {
        try {
            // Copies in 1024-byte chunks and writes only the bytes actually read, so a 2500-byte
            // asset is written as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            LogUtils.d(tag + "copyFile error,e=" + e);
            // Rethrown after logging so that copyFileToSD catches it and returns false.
            throw e;
        }
    }


    /**
     * 获取 安卓 11 以上版本 的读写内存管理权限
     */
    public static void getApi11Permission() {
        Activity appActivity = ActivityLifecycleTracker.getCurrentActivity();
        // All-files access exists from Android 11 (R); on older versions, or when access is
        // already granted, nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + appActivity.getPackageName()));
                // The result is delivered to the current activity's onActivityResult with request
                // code 5943.
                appActivity.startActivityForResult(intent, 5943);
            }
        }
    }


}
