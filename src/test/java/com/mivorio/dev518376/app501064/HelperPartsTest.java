/*
 * Unit tests, run under Robolectric, for several small app helpers: ClearingTarget with its
 * RequestHolder, ColorFilterTarget with its color matrix and squaring rule, the Glide decode
 * format read from the app's configuration, InterstitialHelperBase.AudioServiceReceiver, and
 * FlagUtils.isFlagSet. Each test builds its inputs directly, calls the helper, and checks the
 * effect on a fake drawable, an ImageView or a static field. Resource is the shared fake. It
 * records loop count, running state and the last color filter, so a test can read back what a
 * target did to it without drawing anything.
 */
package com.mivorio.dev518376.app501064;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SquaringDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelperPartsTest {
    /** A Glide resource as Glide would hand it over: a sized drawable that may animate. */
    static final class Resource extends GlideDrawable {
        final boolean animated;
        final int width;
        final int height;
        /**
         * The loop count, running state and filter hold whatever the target last set through
         * setLoopCount, start or stop, and setColorFilter.
         */
        int loopCount;
        boolean running;
        ColorFilter filter;

        Resource(boolean animated, int width, int height) {
            this.animated = animated;
            this.width = width;
            this.height = height;
        }

        @Override public boolean isAnimated() { return animated; }
        @Override public void setLoopCount(int loopCount) { this.loopCount = loopCount; }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        @Override public int getIntrinsicWidth() { return width; }
        @Override public int getIntrinsicHeight() { return height; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter colorFilter) { filter = colorFilter; }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
    }

    /**
     * Laying the view out gives it a real width and height, which a newly built ImageView does not
     * have. The squaring test compares the view's shape with the drawable's.
     */
    private static ImageView view(int width, int height) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, width, height);
        return view;
    }

    @Test
    public void clearingTargetKeepsItsRequestAndRefusesSizing() {
        RequestHolder holder = new RequestHolder();
        ClearingTarget<Object> target = new ClearingTarget<>(holder);
        // Any Request instance will do here. The proxy answers every call with null, and the test
        // checks only that the holder and the target return this same object.
        Request request = (Request) Proxy.newProxyInstance(Request.class.getClassLoader(),
                new Class<?>[] {Request.class}, (proxy, method, args) -> null);
        target.setRequest(request);
        assertSame(request, holder.getRequest());
        assertSame(request, target.getRequest());

        List<Integer> sizes = new ArrayList<>();
        try {
            // The callback adds each size to the list, so the catch block can check that it
            // received Integer.MIN_VALUE for both sides before IllegalArgumentException ended the
            // call. If the call returns normally, the AssertionError fails the test.
            target.getSize((width, height) -> { sizes.add(width); sizes.add(height); });
            throw new AssertionError("sizing passed");
        } catch (IllegalArgumentException expected) {
            assertEquals(List.of(Integer.MIN_VALUE, Integer.MIN_VALUE), sizes);
        }
    }

    @Test
    public void colorFilterTargetFiltersLoopsAndStartsWhatItShows() {
        ImageView view = view(100, 200);
        ColorFilterTarget target = new ColorFilterTarget(view, new ColorMatrix());
        Resource resource = new Resource(false, 100, 100);
        target.onResourceReady((Object) resource, null);
        assertSame(resource, view.getDrawable());
        ColorFilter first = resource.filter;
        assertTrue(first != null && resource.running);
        // -1 equals GlideDrawable.LOOP_FOREVER. A still resource gets it along with a filter and a
        // start.
        assertEquals(-1, resource.loopCount);

        // onStop and onStart reach the shown drawable, so lifecycle events pause and resume it.
        target.onStop();
        assertFalse(resource.running);
        target.onStart();
        assertTrue(resource.running);

        // A null matrix leaves the current filter in place. A new matrix builds a new filter
        // object, which is why the test compares identity.
        target.setColorMatrix(null);
        assertSame(first, resource.filter);
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        target.setColorMatrix(grey);
        assertNotSame(first, resource.filter);

        // Placeholders passed to setDrawable are filtered too, not only loaded resources.
        ColorDrawable placeholder = new ColorDrawable(0xFF00FF00);
        target.setDrawable(placeholder);
        assertSame(placeholder, view.getDrawable());
        assertTrue(placeholder.getColorFilter() != null);
    }

    @Test
    public void colorFilterTargetSquaresOnlyStillNearSquares() {
        // The view is 100 by 104 and the resource 100 by 103, both close to square. The still
        // image is therefore wrapped in a SquaringDrawable, whose intrinsic height becomes the
        // width, 100. The target was built with a null matrix, so the wrapped resource is started
        // but gets no filter.
        ImageView view = view(100, 104);
        ColorFilterTarget target = new ColorFilterTarget(view, null);
        Resource nearSquare = new Resource(false, 100, 103);
        target.onResourceReady((Object) nearSquare, null);
        assertTrue(view.getDrawable() instanceof SquaringDrawable);
        assertEquals(100, view.getDrawable().getIntrinsicHeight());
        assertTrue(nearSquare.running);
        assertNull(nearSquare.filter);

        // Each later case breaks one condition: an animated resource, a resource of 100 by 110, or
        // a view of 100 by 110 showing a square resource. None of them is wrapped.
        target.onResourceReady((Object) new Resource(true, 100, 103), null);
        assertFalse(view.getDrawable() instanceof SquaringDrawable);
        target.onResourceReady((Object) new Resource(false, 100, 110), null);
        assertFalse(view.getDrawable() instanceof SquaringDrawable);
        ImageView tall = view(100, 110);
        new ColorFilterTarget(tall, null).onResourceReady((Object) new Resource(false, 100, 100), null);
        assertFalse(tall.getDrawable() instanceof SquaringDrawable);
    }

    @Test
    public void glideFindsItsConfigurationInTheManifestAndItPrefersArgb8888() throws Exception {
        // decodeFormat is private to Glide, so reflection reads it from the singleton that
        // Glide.get returns for the application.
        Field decodeFormat = Glide.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(Glide.get(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void audioReceiverClearsAwaitingPauseOnTheFirstPausedOnly() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // awaitingPause is static, so the test sets it first. A Playing extra does not clear it,
        // and neither does a Paused extra on an intent with another action. Only a Paused extra
        // with the expected action clears it.
        InterstitialHelperBase.awaitingPause = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("", "Paused"));
        assertTrue(InterstitialHelperBase.awaitingPause);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.awaitingPause);
    }

    @Test
    public void flagUtilsReadsBitThree() {
        // 12 is binary 1100, whose bit three (value 8) is set. 7 is 0111, whose bit three is
        // clear.
        assertTrue(FlagUtils.isFlagSet(12));
        assertFalse(FlagUtils.isFlagSet(7));
    }
}
