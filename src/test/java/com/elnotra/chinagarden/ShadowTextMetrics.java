package com.elnotra.chinagarden;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;

/**
 * Robolectric's default (legacy) graphics give a Paint no ascent or descent, so text would be 0px
 * tall; this gives it a font's usual proportions of the text size, as a device does.
 */
@Implements(Paint.class)
public class ShadowTextMetrics extends ShadowPaint {
    @RealObject
    private Paint paint;

    @Implementation
    protected float ascent() {
        return -0.93f * paint.getTextSize();
    }

    @Implementation
    protected float descent() {
        return 0.24f * paint.getTextSize();
    }
}
