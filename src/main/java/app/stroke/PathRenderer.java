/*
 * Keeps one Path, built by moveTo, lineTo and quadTo, and draws it once with each paint in list
 * order, so several paints can layer over the same shape.
 */
package app.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PathRenderer implements Renderer {

    public final List<Paint> paints = new ArrayList<Paint>();

    public final Path path = new Path();

    /**
     * Copies each paint so later changes by the caller don't affect drawing; setPaints stores its
     * paints without copying.
     */
    public PathRenderer(Paint...paints) {
        if(paints != null){
            for (Paint paint : paints) {
                this.paints.add(new Paint(paint));
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (Paint paint : paints) {
            // An exception from one paint is swallowed so the remaining paints still draw.
            try{
                canvas.drawPath(path, paint);
            }catch (Exception e){
            }
        }
    }

    /**
     * Clears the old path, so each moveTo starts a new shape.
     */
    public void moveTo(float x, float y){
        path.reset();
        path.moveTo(x, y);
    }

    public void lineTo(float x, float y){
        path.lineTo(x, y);
    }
    public void quadTo(float x1, float y1, float x2, float y2){
        path.quadTo(x1, y1, x2, y2);
    }
    public void setPaints(Paint...paints) {
        this.paints.clear();
        this.paints.addAll(Arrays.asList(paints));
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }
}
