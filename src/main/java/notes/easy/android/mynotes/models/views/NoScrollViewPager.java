/*
 * A ViewPager whose paging can be switched off: with noScroll true it behaves like a normal
 * ViewPager, and with it false it neither handles nor intercepts touches, leaving them to its
 * children. While paging is off it still watches gestures and reports a mostly horizontal swipe to
 * the OnTouchEvent listener.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = true;
    private float downX = 0;
    private float upX = 0;
    private float downY = 0;
    private float upY = 0;

    private OnTouchEvent onTouchEvent;


    public interface OnTouchEvent {
        void onTouch(boolean isShow);
    }
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setOnTouchEvent(OnTouchEvent onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll) {
            return super.onTouchEvent(event);
        }
        // Returning false lets the touch pass on without the pager scrolling.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
           switch (ev.getAction()){
               case MotionEvent.ACTION_DOWN:
                   downX = ev.getX();
                   downY = ev.getY();
                   break;
               case MotionEvent.ACTION_UP:
                   upX = ev.getX();
                   upY = ev.getY();
                   // Vertical drift is checked first: anything over 50 px is treated as not a
                   // swipe, even if the horizontal move is also large.
                   float dy = Math.abs(downY - upY);
                   if(dy > 50){
                       return false;
                   }

                   // Example: down at (100,200), up at (180,220) gives dy 20 and dx 80, so the
                   // listener gets true.
                   float dx = Math.abs(downX - upX);
                   if (dx>50){
                       if(onTouchEvent!=null){
                           onTouchEvent.onTouch(true);
                       }
                       return false;
                   }
                   break;
               default:
                   break;
           }
            // Never intercepts, so children keep receiving the whole gesture.
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }


}
