/*
 * Static helpers for Android animators that tolerate null, plus varargs loops that start, stop or
 * poll a group of ChannelUtil objects.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import sprite.ChannelUtil;

/**
 * @Description: 动画工具
 */
public class AnimatorUtils {
    
    public static void endIfRunning(Animator anim){
        if(anim!=null&&anim.isRunning()){
            anim.end();
        }

    }

    /**
     * Elements must be non-null; a null one throws NullPointerException and later elements are not
     * stopped.
     */
    public static void stopAll(ChannelUtil... pausable){
        for (ChannelUtil anim:pausable) {
            anim.stop();
        }

    }

    /**
     * Returns at the first running element; no arguments gives false.
     */
    public static boolean anyRunning(ChannelUtil... pausable){
        for (ChannelUtil anim:pausable) {
            if(anim.isRunning()){
                return true;
            }
        }
        return false;
    }

    /**
     * isStarted is true during a start delay too, so delayed animators are left alone.
     */
    public static void startIfNotStarted(Animator anim){
        if(anim!=null&&!anim.isStarted()){
            anim.start();
        }
    }

    public static void startAll(ChannelUtil... pausable){
        for (ChannelUtil anim:pausable) {
            anim.start();
        }
    }

    public static boolean isRunning(ValueAnimator anim){
        return anim!=null&&anim.isRunning();
    }

    public static boolean isStarted(ValueAnimator anim){
        return anim!=null&&anim.isStarted();
    }

}
