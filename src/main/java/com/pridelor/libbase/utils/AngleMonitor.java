/*
 * Detects whether the device is moved during a listening session, using the rotation vector
 * sensor. startListening registers this singleton as the sensor listener and clears the
 * per-session flags. onSensorChanged handles at most one sample per 100 ms, takes the first
 * sample's azimuth, pitch and roll as the baseline, and sets hasAngleChanged once any axis drifts
 * more than 3 degrees from it. stopListening unregisters and records a "pa_angleChg" view event
 * only when no such drift was seen.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;

public class AngleMonitor implements SensorEventListener {
    public static final String TAG = "AngleAttackTool";
    /**
     * Minimum gap between handled samples; events that arrive sooner are dropped, which gives at
     * most 10 handled samples per second.
     */
    public static final long MIN_INTERVAL_MS = 100L;

    public SensorManager sensorManager;
    public Sensor sensor;
    public long lastSampleTime = 0L;
    public boolean isListening = false;
    /**
     * Holds azimuth, pitch and roll in degrees, in that order, from the first sample of the
     * session; the values are meaningful only while hasBaseline is true.
     */
    public float[] baseAngles = new float[3];  // 基准角度
    public boolean hasBaseline = false;
    public boolean hasAngleChanged = false; // 标识角度是否发生变化

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // 限制采样频率为10Hz
        if (currentTime - lastSampleTime < MIN_INTERVAL_MS) {
            return;
        }
        // Only accepted samples move the timestamp, so a burst of events is measured from the last
        // sample that was processed.
        lastSampleTime = currentTime;

        // 使用旋转向量计算角度
        float[] rotationMatrix = new float[9];
        float[] orientation = new float[3];

        // 将旋转向量转换为旋转矩阵
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);

        // 从旋转矩阵获取方向角度
        SensorManager.getOrientation(rotationMatrix, orientation);

        // 处理角度值（弧度转角度）
        float azimuth = (float) Math.toDegrees(orientation[0]);
        float pitch = (float) Math.toDegrees(orientation[1]);
        float roll = (float) Math.toDegrees(orientation[2]);

        QLog.logDebug(TAG, "角度: " + "azimuth=" + azimuth + "°, pitch=" + pitch + "°, roll=" + roll + "°");

        // The first accepted sample becomes the baseline. startListening clears hasBaseline and
        // hasAngleChanged, so each session takes a new baseline and result.
        if (!hasBaseline) {
            baseAngles[0] = azimuth;
            baseAngles[1] = pitch;
            baseAngles[2] = roll;
            hasBaseline = true;
        } else {
            // 检测角度的变化
            if (Math.abs(azimuth - baseAngles[0]) > 3 || Math.abs(pitch - baseAngles[1]) > 3 || Math.abs(roll - baseAngles[2]) > 3) {
                hasAngleChanged = true;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public AngleMonitor() {}

    /**
     * Holds the single instance; the nested class, and with it the instance, is initialized on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        public static final AngleMonitor INSTANCE = new AngleMonitor();

        public static AngleMonitor getInstance() {
            return INSTANCE;
        }
    }

    public static AngleMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 启动角度监听
     */
    public void startListening(Context context) {
        // A second start while already listening is ignored, which keeps the baseline and result
        // of the running session.
        if (isListening) {
            return;
        }
        try {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // 使用 Rotation Vector 传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            // Without a rotation vector sensor nothing is registered and isListening stays false,
            // so a later stopListening does nothing and records no event.
            if (sensor != null) {
                hasBaseline = false;
                hasAngleChanged = false;
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
                isListening = true;
                QLog.logDebug(TAG, "角度监听已启动");
            } else {
                QLog.logError(TAG, "设备不支持 Rotation Vector 传感器");
            }
        } catch (Throwable e) {
            QLog.logError(TAG, "设备不支持 Rotation Vector 传感器");
        }
    }

    /**
     * 停止角度监听
     */
    public void stopListening() {
        if (sensorManager != null && isListening) {
            sensorManager.unregisterListener(this);
            isListening = false;
            QLog.logDebug(TAG, "角度监听已停止");

            // Reached only for a session that was actually registered. The event is recorded when
            // every sample stayed within 3 degrees of the baseline, which includes a session that
            // received fewer than two samples.
            if (!hasAngleChanged) {
                QLog.logDebug(TAG, "手机角度没有变化");
                DataSdk.recordViewAsync(BaseApplication.getAppContext(), "pa_angleChg");
            }
        }
    }
}
