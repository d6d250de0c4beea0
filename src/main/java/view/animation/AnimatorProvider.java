package view.animation;

import android.animation.Animator;
import android.view.View;

import annotations.ExperimentalApi;

/**
 *
 * 表征可以提供{@link Animator}的对象。
 */
public interface AnimatorProvider {

    /**
     * 为给定的{@link View}创建{@link Animator}数组。
     */
    @ExperimentalApi
    Animator[] createAnimators(@ExperimentalApi View view);
}
