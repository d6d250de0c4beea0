/*
 * Reports which audio sources are being recorded right now as one analytics event, on Android Q
 * and later. The active recording configurations come from AudioManager. Each client audio source
 * is logged and collected as a string, and the joined list goes to DataSdk.recordEvent. The result
 * is true only when that event was recorded.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.text.TextUtils;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioRecordUtil {
    public static final String TAG = "AudioRecordUtilTAG";

    public static boolean reportActiveRecordings(Context context) {
        // The loop below reads getClientAudioSource, which this code only calls from Q on, so
        // older releases return false without reporting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return false;
            }
            List<AudioRecordingConfiguration> activeRecordingConfigurations = audioManager.getActiveRecordingConfigurations();
            if (activeRecordingConfigurations == null || activeRecordingConfigurations.isEmpty()) {
                return false;
            }

            List<String> audioSources = new ArrayList<>();
            for (AudioRecordingConfiguration configuration : activeRecordingConfigurations) {
                int clientAudioSource = configuration.getClientAudioSource();
                QLog.logDebug(TAG, "audioSource : " + clientAudioSource);

                audioSources.add(String.valueOf(clientAudioSource));
            }
            HashMap<String, Object> params = new HashMap<>();
            // Sources are joined in configuration order without spaces, and duplicates are kept;
            // for example, two clients on sources 1 and 7 give type "1,7".
            params.put("type", TextUtils.join(",", audioSources));
            DataSdk.recordEvent(context, "pa_ra", params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
