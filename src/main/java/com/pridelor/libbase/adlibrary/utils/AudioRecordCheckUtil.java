/*
 * Reports whether some app is capturing audio, using the active recording configurations that
 * AudioManager exposes from Android Q on. Releases before Q, a missing AudioManager and any
 * exception all give false.
 */
package com.pridelor.libbase.adlibrary.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;

import com.pridelor.libbase.qlog.QLog;

import java.util.List;

public class AudioRecordCheckUtil {
    public static final String TAG = "AudioRecordCheckUtilTAG";

    public static boolean isOtherAppRecordingAudio(Context context){
        // Android Q以下无法检测是否有其它录音app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager == null) {
                    return false;
                }
                List<AudioRecordingConfiguration> recordingConfigurationList = audioManager.getActiveRecordingConfigurations();
                if (recordingConfigurationList != null && !recordingConfigurationList.isEmpty()) {
                    for (AudioRecordingConfiguration recordingConfig : recordingConfigurationList) {
                        // Returns true at the first configuration whose source is neither excluded
                        // value, so one such recording is enough. A null or empty list, or one
                        // holding only excluded sources, falls through to false.
                        int audioSource = recordingConfig.getClientAudioSource();
                        QLog.logDebug(TAG,"audioSource : " + audioSource);
                        //排除语音识别和语音通话
                        if(audioSource != 6 && audioSource != 7){
                            return true;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }
}
