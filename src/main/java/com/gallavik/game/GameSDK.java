/*
 * Copies content bundled in the app's assets onto device storage and records each finished job in
 * SPUtils flags so that later launches skip it. init first schedules the copy of an obb package
 * found under the assets folder "Android/obb", then copies the folders listed in the asset file
 * copyFolderJson.txt. The obb copy runs on a background thread after a 500 ms delay on the UI
 * thread, so the folder copy usually runs while it is still pending. A failed obb copy is retried
 * once, and then a dialog offers to start the whole copy again or to close the activity.
 */
package com.gallavik.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;

import com.gallavik.Xlab;
import com.gallavik.ad.AdUtils;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AssetsUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class GameSDK {
    public static final String TAG = "GameSDK2222.";
    /**
     * Result of the latest obb copy attempt. It is volatile because background copy threads write
     * it and checkObbEnd may read it from another thread.
     */
    private static volatile boolean isCopyTrue;
    /**
     * Limits the exception-triggered retry in copyObb to one per process, because nothing sets it
     * back to true.
     */
    private static boolean isFirstCopyError = true;

    public static void init(Context context) {
        LogUtils.d(TAG + "init");
        copyObb(context);
        readTxtFromAssets(context);
    }

    /**
     * 复制文件夹
     *
     * @param sourceFolderName assets里的文件夹名
     * @param phonePathType    复制到手机的目标路径类型
     * @param destinationDir   保存的文件夹名
     */
    public static void copyAssetPackFolder(String sourceFolderName, int phonePathType, String destinationDir) {
        // The destination is the phone path for the type plus "/" plus destinationDir. The context
        // comes from Xlab.getContext(), so that context must already be set.
        copyAssetPackFolder(Xlab.getContext(), sourceFolderName, AssetsUtils.getPhonePath(phonePathType) + "/" + destinationDir);
    }

    /**
     * 读取txt文件
     */
    public static String readTxtFromAssets(Context context) {
        // Caller receives "isCopyEd" if the job already ran, the raw JSON text on success, or ""
        // if reading the asset failed.
        String text = "";
        try {
            // The flag is only written after every entry has gone through the loop. Any exception
            // leaves it unset, so the whole list runs again on the next launch and rewrites files
            // that were already copied.
            if (SPUtils.getBoolean("isCopyEd", false)) {
                return "isCopyEd";
            }
            InputStream inputStream = context.getAssets().open("copyFolderJson.txt");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            text = new String(buffer, StandardCharsets.UTF_8);
            LogUtils.d(TAG + "text=" + text);
            JSONObject json = new JSONObject(text);
            LogUtils.d(TAG + "len=" + json.length());
            // Keys must be "copy0" to "copyN-1". For example, an object with three keys reads
            // copy0, copy1 and copy2. Any other key name makes getJSONObject throw, which ends the
            // loop before the flag is set.
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObject = json.getJSONObject("copy" + i);
                String sourceFolderName = jsonObject.getString("sourceFolderName");
                // The type is stored as a JSON string, for example "1", and is parsed into the int
                // that AssetsUtils.getPhonePath takes.
                int phonePathType = Integer.parseInt(jsonObject.getString("phonePathType"));
                String destinationFolder = jsonObject.getString("destinationFolder");
                LogUtils.d(TAG + "sourceFolderName=" + sourceFolderName + "\nphonePathType=" + phonePathType + "\ndestinationFolder=" + destinationFolder);
                // copyAssetPackFolder catches its own IOException, so a failed folder copy neither
                // stops this loop nor keeps the flag from being set.
                copyAssetPackFolder(sourceFolderName, phonePathType, destinationFolder);
            }
            SPUtils.put("isCopyEd", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 获取obb文件名, 是否要添加assets读取的文件夹名
     */
    public static String getObbName() {
        try {
            // Takes the first entry listed under the assets folder "Android/obb". If that entry is
            // a folder, it descends once more to that folder's first entry. An empty listing makes
            // the [0] index throw, which the catch turns into "".
            String obbPath = "Android/obb/" + AssetsUtils.getNameList(TAG, "Android/obb")[0];
            if (isAssetDirectory(Xlab.getContext(), obbPath)) {
                obbPath += "/" + AssetsUtils.getNameList(TAG, obbPath)[0];
            }
            return obbPath;
        } catch (Exception e) {
            LogUtils.d(TAG + "getObbName error,e=" + e);
        }
        return "";
    }

    /**
     * 检测obb包是否存在
     */
    public static boolean checkObb() {
        try {
            // getObbName lists the assets again on each call, and it is called twice here. An
            // empty name means no obb is bundled.
            if (getObbName().equals("")) return false;
            if (AssetsUtils.checkFile(TAG, getObbName())) {
                return true;
            }
        } catch (Exception e) {
            LogUtils.d(TAG + "checkObb error,e=" + e);
        }
        return false;
    }

    /**
     * Copies an in-memory success into the saved flag and then returns the saved flag. That flag
     * is also true when copyObb found no obb to copy.
     */
    public static boolean checkObbEnd() {
        if (isCopyTrue) {
            SPUtils.put("isCopyObb", true);
        }
        return SPUtils.getBoolean("isCopyObb");
    }

    private static void copyObb(Context context) {
        // The flag is set both after a successful copy and when no obb is bundled, so either case
        // skips all work on later launches.
        if (SPUtils.getBoolean("isCopyObb")) {
            return;
        }
        try {
            String obbPath = getObbName();
            if (!checkObb()) {
                LogUtils.d(TAG + "is not have obb game");
                SPUtils.put("isCopyObb", true);
                return;
            }
            String sdcardPath = AssetsUtils.getPhonePath(AssetsUtils.SD_CARD_PATH);
            LogUtils.d(TAG + "copyObb " + obbPath + " to " + sdcardPath);
            // After 500 ms on the UI thread, a new thread is started, so the file copy itself runs
            // off the UI thread.
            ThreadUtils.runOnUiThreadDelayed(() -> new Thread(() -> {
                isCopyTrue = AssetsUtils.copyFileToSD(TAG, obbPath, sdcardPath);
                if (isCopyTrue) {
                    SPUtils.put("isCopyObb", true);
                } else {
                    // Second and last automatic attempt, made 1000 ms later. If it also fails, the
                    // dialog is shown on the UI thread, and its positive button starts copyObb
                    // again.
                    ThreadUtils.runOnUiThreadDelayed(() -> new Thread(() -> {
                        isCopyTrue = AssetsUtils.copyFileToSD(TAG, obbPath, sdcardPath);
                        if (!isCopyTrue) {
                            ThreadUtils.runOnUiThread(GameSDK::tipDialog);
                        } else {
                            SPUtils.put("isCopyObb", true);
                        }
                    }).start(), 1000);
                }
            }).start(), 500);
        } catch (Exception e) {
            // Schedules a single re-run of copyObb one second later. Because isFirstCopyError is
            // cleared first, a second failure only logs.
            ThreadUtils.runOnUiThreadDelayed(() -> {
                if (isFirstCopyError) {
                    isFirstCopyError = false;
                    copyObb(context);
                }
            }, 1000);
            LogUtils.d(TAG + "copyObb error,e=" + e);
        }
    }

    /**
     * 复制文件夹
     *
     * @param assetPath   assets里的文件夹名
     * @param destinationDir 保存的文件夹名
     */
    public static void copyAssetPackFolder(Context context, String assetPath, String destinationDir) {
        // Each recursion level has its own catch. An IOException from a file stops only the
        // remaining entries of this folder, and the parent level carries on with its next entry.
        try {
            AssetManager assetManager = context.getAssets();
            String[] assetList = assetManager.list(assetPath);
            // 创建目标目录
            new File(destinationDir).mkdirs();
            // 复制文件和子目录到目标目录
            for (String assetFileName : assetList) {
                String assetFilePath = assetPath + "/" + assetFileName;
                String destinationFilePath = destinationDir + "/" + assetFileName;
                // isAssetDirectory treats any path that cannot be opened as a directory, so that
                // path is listed and copied recursively instead of as a file.
                if (isAssetDirectory(context, assetFilePath)) {
                    // 递归复制子目录
                    copyAssetPackFolder(context, assetFilePath, destinationFilePath);
                } else {
                    // 复制文件
                    copyAssetFile(context, assetFilePath, destinationFilePath);
                }
            }
            LogUtils.d(TAG + "复制成功");
        } catch (IOException e) {
            LogUtils.d(TAG + "复制出错，e=" + e);
            e.printStackTrace();
        }
    }

    /**
     * AssetManager.open succeeds only for files. A directory, and also a path that does not exist,
     * makes it throw, and both cases return true.
     */
    public static boolean isAssetDirectory(Context context, String assetPath) {
        try {
            InputStream inputStream = context.getAssets().open(assetPath);
            inputStream.close();
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Creates or overwrites the destination file and copies it in 1024-byte chunks. The loop ends
     * when read returns -1 at the end of the stream.
     */
    public static void copyAssetFile(Context context, String assetPath, String destinationFilePath) throws IOException {
        InputStream inputStream = context.getAssets().open(assetPath);
        OutputStream outputStream = new FileOutputStream(destinationFilePath);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }

        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Text is English when AdUtils.isOutChannel() is true and Chinese otherwise. The positive
     * button runs copyObb again, and because the flag is still unset the delayed copy and retry
     * happen again. The negative button finishes the activity.
     */
    private static void tipDialog() {
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        String title;
        String msg;
        String btnTrue;
        String btnFalse;
        if (AdUtils.isOutChannel()) {
            title = "Tips";
            msg = "Missing file read/write permission, the game may not open due to failure to load data";
            btnTrue = "I know";
            btnFalse = "Exit the game.";
        } else {
            title = "温馨提示";
            msg = "缺失文件读写权限，游戏可能因无法加载数据而无法打开";
            btnTrue = "我知道了";
            btnFalse = "退出游戏";
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnTrue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        copyObb(activity);
                    }
                })
                .setNegativeButton(btnFalse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
