/*
 * Opens the image viewer with an image url and pinches the image: a two-finger spread on the
 * TouchImageView must scale its matrix on both axes. touch builds each synthetic event, with one
 * finger on ACTION_DOWN and two otherwise, both on one horizontal line so that only their spacing
 * changes.
 */
package com.selvefen.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selvefen.office.Link.Link;
import com.selvefen.office.activity.OpenImageActivity;
import com.selvefen.office.model.TouchImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OpenImageActivityTest extends JobTestBase {

    @Test
    public void showsTheImageAtItsUrlAndZoomsWithAPinch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenImageActivity.class)
                .putExtra("url", Link.IMAGEURL + "tip-bankok-1.png");
        OpenImageActivity page = start(OpenImageActivity.class, intent);
        TouchImageView image = page.findViewById(R.id.openImageImageViewId);
        waitUntil("the image", () -> image.getDrawable() != null);

        long t = SystemClock.uptimeMillis();
        // The first finger goes down at x 100 and the second at 250; the spread then moves to 300
        // and then to 400.
        image.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 100, 150));
        image.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150));
        image.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_MOVE, 0, 300));
        image.dispatchTouchEvent(touch(t + 30, MotionEvent.ACTION_MOVE, 0, 400));
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // The expected scale is 400 over 300, about 1.33, so the zoom counts from the spread of
        // the first move, not from the pointer-down spread of 150.
        assertEquals(400f / 300f, values[Matrix.MSCALE_X], 0.01f);
        assertTrue(values[Matrix.MSCALE_Y] > 1.3f);
    }

    /** Two fingers on a line, at x = left and x = left + span. */
    private static MotionEvent touch(long time, int action, float left, float span) {
        // The pointer index bits are masked off, so a pointer-down with its index shifted in still
        // counts as two fingers.
        int count = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = left + i * span;
            coords[i].y = 200;
        }
        return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
