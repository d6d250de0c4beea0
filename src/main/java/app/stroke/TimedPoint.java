/*
 * A mutable position with a timestamp and pressure, overwritten in place through set and copyFrom,
 * with helpers for distance and speed between two points.
 */
package app.stroke;

public class TimedPoint {

    public float x;
    public float y;
    public long time;
    public float pressure;

    public void set(float x, float y, float pressure, long time){
        this.x = x;
        this.y = y;
        this.time = time;
        this.pressure = pressure;
    }

    public void setWithoutPressure(float x, float y, long time){
        this.x = x;
        this.y = y;
        this.time = time;
        this.pressure = 0;
    }

    // 矢量长度
    public float distanceTo(TimedPoint point){
        // A missing point counts as zero distance.
        if(point == null){
            return 0;
        }
        float x = point.x - this.x;
        float y = point.y - this.y;
        return (float) Math.sqrt(x*x + y*y);
    }

    public float distanceToXY(float x, float y){
        x = x - this.x;
        y = y - this.y;
        return (float) Math.sqrt(x*x + y*y);
    }

    // 根据两点的距离和时间差计算速度
    public float velocityFrom(TimedPoint start) {
        // Equal timestamps give 0 instead of dividing by zero.
        if(start == null || this.time == start.time){
            return 0;
        }
        // Distance over half the time difference: 10 units across a time gap of 4 gives 10 / 2 =
        // 5.
        return this.distanceTo(start) / ((this.time - start.time) * 0.5f);
    }

    @Override
    public String toString() {
        return this.x+"-"+this.y+"-"+(this.time / 1000f);
    }

    public void copyFrom(TimedPoint point) {
        set(point.x, point.y, point.pressure, point.time);
    }
}
