/*
 * Plays asset audio through one static MediaPlayer shared by all calls. openAssetMusics loads and
 * starts a file, pauseAssetMusics pauses it, and stopAssetMusics releases the player and replaces
 * it, so later calls still work.
 */
package com.gallavik.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.gallavik.Xlab;

public class SoundUtils {
    private final static String TAG = "SoundUtils.";

    private static MediaPlayer mediaPlayer = new MediaPlayer();

    public static void openAssetMusics(String path, boolean loop) {
        try {
            // While playing, path and loop are ignored and the current track continues.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else {
                AssetFileDescriptor afd = Xlab.getContext().getAssets().openFd(path);
                mediaPlayer.reset();
                // Offset and length are needed because the asset is stored inside the package
                // file, not as a file of its own.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepare();
                mediaPlayer.setLooping(loop);
                mediaPlayer.start();
            }
        } catch (Exception e) {
            LogUtils.d(TAG + "openAssetMusics error,e=" + e);
        }
    }

    public static void pauseAssetMusics() {
        try {
            mediaPlayer.pause();
        } catch (Exception e) {
            LogUtils.d(TAG + "pauseAssetMusics error,e=" + e);
        }
    }

    public static void stopAssetMusics() {
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            // A released player cannot be reused, so a new one is created for the next
            // openAssetMusics.
            mediaPlayer = new MediaPlayer();
        } catch (Exception e) {
            LogUtils.d(TAG + "stopAssetMusics error,e=" + e);
        }
    }

}
