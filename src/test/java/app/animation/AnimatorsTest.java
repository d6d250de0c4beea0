/*
 * Checks two animation helpers under Robolectric. An animator built by SpriteAnimatorBuilder must
 * write the interpolated Y translation into the sprite and leave X untouched. endIfRunning must
 * jump a started animator to its end value and leave an unstarted one where it is.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sprite.ChannelUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimatorsTest {

    @Test
    public void translationYMovesTheSpriteAlongY() {
        // The anonymous sprite gives both abstract methods empty bodies, so the only thing
        // observed is the translation fields the animator writes.
        ChannelUtil sprite = new ChannelUtil() {
            @Override
            public ValueAnimator onCreateAnimation() {
                return null;
            }

            @Override
            public void draw(Canvas canvas) {
            }
        };
        ObjectAnimator animator = new SpriteAnimatorBuilder(sprite)
                .translationY(new float[]{0f, 1f}, 0f, 10f).setDuration(100).setRepeatCount(0).build();
        // Seeking to 50 of 100 ms lands halfway between keyframe fractions 0 and 1, which map to 0
        // and 10, so the expected Y is 5; the 0.01 tolerance covers float rounding.
        animator.setCurrentPlayTime(50);
        assertEquals(5f, sprite.translationY, 0.01f);
        assertEquals(0f, sprite.translationX, 0f);
    }

    @Test
    public void endIfRunningEndsOnlyARunningAnimator() {
        // This animator is never started, so endIfRunning must leave its value at the start value,
        // 0.
        ValueAnimator idle = ValueAnimator.ofFloat(0f, 1f);
        AnimatorUtils.endIfRunning(idle);
        assertEquals(0f, (float) idle.getAnimatedValue(), 0f);

        ValueAnimator running = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        // Starting it makes it running, so endIfRunning ends it at once and it reports its final
        // value, 1.
        running.start();
        AnimatorUtils.endIfRunning(running);
        assertFalse(running.isRunning());
        assertEquals(1f, (float) running.getAnimatedValue(), 0f);
    }
}
