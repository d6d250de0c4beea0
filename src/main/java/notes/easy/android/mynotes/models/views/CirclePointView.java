/*
 * Draws one filled, anti-aliased circle centred in the view, with diameter mSize or, when mSize is
 * not positive, filling the smaller side. Color changes go through the paint that onDraw uses, and
 * each color setter invalidates only when the color actually differs, avoiding redundant redraws;
 * setSize always invalidates.
 */
package notes.easy.android.mynotes.models.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galtetix.notelist.R;

public class CirclePointView extends View {
    private Paint paint ;
    /**
     * Diameter in pixels; 0 or less means fit the view, e.g. a 40x30 view draws radius 15.
     */
    public float mSize = 0;

    public int colorNormal;

    public int colorVip;


    public CirclePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CirclePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CirclePointView(Context context) {
        super(context);
        init(context, null);
    }


    private void init(Context context, AttributeSet attrs){
        colorNormal = ContextCompat.getColor(context, R.color.color_FF5756);
        colorVip = ContextCompat.getColor(context, R.color.color_FF5756);
        int color = colorNormal;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setVipColor(){
        int color = this.paint.getColor();
        if(color!=colorVip){
            paint.setColor(colorVip);
            invalidate();
        }
    }

    public void setNormalColor(){
        int color = this.paint.getColor();
        if(color!=colorNormal){
            paint.setColor(colorNormal);
            invalidate();
        }
    }

    public void setSize(float value) {
        mSize = value;
        invalidate();
    }

    public void setPointColor(int color) {
        int colorSrc = paint.getColor();
        if (colorSrc != color) {
            paint.setColor(color);
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the height follow the width, so the
        // view measures square, e.g. exactly 24dp wide gives 24dp tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ( mSize >0) {
            // mSize is a diameter, so it is halved for the radius: mSize 20 draws radius 10 at the
            // centre whatever the view's size.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mSize / 2, paint);
        } else {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        }
    }
}
