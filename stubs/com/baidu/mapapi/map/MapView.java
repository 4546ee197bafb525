/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this app from its callers: only
 * the members the app uses. The map is a renderer: MapView draws no tiles, only its markers
 * around the map status's centre, and a tap on a marker clicks it.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Shows the markers of its BaiduMap (their icons, or dots, with their titles) placed around the
 * status's centre at the status's zoom (Mercator, 256 dp per world width at zoom 0); before any
 * status the first marker is the centre. The traffic layer tints the ground.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    public BaiduMap getMap() {
        return map;
    }

    private PointF toScreen(LatLng p) {
        LatLng centre = map.status != null && map.status.target != null ? map.status.target : map.markers.get(0).position;
        float zoom = map.status != null ? map.status.zoom : 12;
        double scale = 256 * density * Math.pow(2, zoom) / 360;
        return new PointF((float) (getWidth() / 2f + (p.longitude - centre.longitude) * scale),
                (float) (getHeight() / 2f - (mercator(p.latitude) - mercator(centre.latitude)) * scale));
    }

    private static double mercator(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.trafficEnabled ? Color.rgb(226, 240, 220) : Color.rgb(236, 234, 226));
        int half = (int) (12 * density);
        for (Marker marker : map.markers) {
            PointF p = toScreen(marker.position);
            if (marker.icon != null) {
                Drawable icon = getResources().getDrawable(marker.icon.resourceId, null);
                icon.setBounds((int) p.x - half, (int) p.y - half, (int) p.x + half, (int) p.y + half);
                icon.draw(canvas);
            } else {
                paint.setColor(Color.rgb(220, 50, 50));
                canvas.drawCircle(p.x, p.y, half / 2f, paint);
            }
            if (marker.title != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(marker.title, p.x + half, p.y + half / 3f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && map.onMarkerClickListener != null) {
            for (Marker marker : map.markers) {
                PointF p = toScreen(marker.position);
                if (Math.hypot(p.x - event.getX(), p.y - event.getY()) <= 16 * density) {
                    map.onMarkerClickListener.onMarkerClick(marker);
                    break;
                }
            }
        }
        return true;
    }
}
