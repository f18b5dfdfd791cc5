/*
 * Tests VideoEventListener.EventDispatcher with a Recorder listener that keeps each call's
 * arguments and thread. A dispatch must be posted to the dispatcher's handler and reach the
 * listener on that handler's thread. The two dispatch tasks must forward the values they were
 * built with. A listener without a handler is refused, and with no listener the handler is
 * dropped.
 */
package video.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import decoder.DecoderCounters;
import media.VideoFormat;

@RunWith(RobolectricTestRunner.class)
public class VideoEventsTest {
  /** Records the calls it gets and the thread each came on. */
  static class Recorder implements VideoEventListener {
    /**
     * One Object[] per call, boxed in argument order; for example, 1.5f boxes to a Float, so the
     * expected arrays must also use float literals to be equal.
     */
    final List<Object[]> calls = new ArrayList<>();
    final List<Thread> threads = new ArrayList<>();

    @Override public void onDroppedFrames(int droppedFrames, long elapsedMs) {
      calls.add(new Object[] {droppedFrames, elapsedMs});
      threads.add(Thread.currentThread());
    }
    @Override public void onVideoSizeChanged(int width, int height, int rotation, float pixelRatio) {
      calls.add(new Object[] {width, height, rotation, pixelRatio});
      threads.add(Thread.currentThread());
    }
    /**
     * The remaining callbacks record nothing and are not checked here.
     */
    @Override public void onSurfaceUpdated(Surface surface) {}
    @Override public void onVideoDecoderInitialized(String decoderName, long timestampMs, long durationMs) {}
    @Override public void onVideoDisabled(DecoderCounters counters) {}
    @Override public void onVideoEnabled(DecoderCounters counters) {}
    @Override public void onVideoInputFormatChanged(VideoFormat format) {}
  }

  @Test
  public void sizeChangeIsPostedToTheHandlersThread() {
    HandlerThread thread = new HandlerThread("video");
    thread.start();
    shadowOf(thread.getLooper()).pause(); // the post waits for the idle below
    Recorder listener = new Recorder();
    VideoEventListener.EventDispatcher dispatcher =
        new VideoEventListener.EventDispatcher(new Handler(thread.getLooper()), listener);

    dispatcher.dispatchVideoSizeChanged(1280, 720, 90, 1.5f);
    // Zero calls before the idle shows the dispatch went through the handler rather than calling
    // the listener directly.
    assertEquals(0, listener.calls.size());
    shadowOf(thread.getLooper()).idle();

    assertArrayEquals(new Object[] {1280, 720, 90, 1.5f}, listener.calls.get(0));
    // Recorder stored Thread.currentThread() at delivery, and a HandlerThread is itself that
    // Thread.
    assertEquals(thread, listener.threads.get(0));
    // Stops the looper so the background thread can end.
    thread.quit();
  }

  @Test
  public void dispatchTasksDeliverTheirValues() {
    Recorder listener = new Recorder();
    VideoEventListener.EventDispatcher dispatcher =
        new VideoEventListener.EventDispatcher(new Handler(), listener);
    // run() is called on the test thread and the asserts follow with no idle, so each task must
    // deliver to the listener without posting.
    new DroppedFramesDispatch(dispatcher, 7, 1234L).run();
    new VideoSizeDispatch(dispatcher, 640, 480, 0, 1f).run();
    assertArrayEquals(new Object[] {7, 1234L}, listener.calls.get(0));
    assertArrayEquals(new Object[] {640, 480, 0, 1f}, listener.calls.get(1));
  }

  @Test(expected = NullPointerException.class)
  public void listenerWithoutHandlerIsRefused() {
    // A non-null listener with a null handler must throw NullPointerException in the constructor.
    new VideoEventListener.EventDispatcher(null, new Recorder());
  }

  @Test
  public void withoutListenerTheHandlerIsDroppedAndNothingIsPosted() {
    VideoEventListener.EventDispatcher dispatcher =
        new VideoEventListener.EventDispatcher(new Handler(), null);
    // With no listener, the dispatcher keeps no handler.
    assertNull(dispatcher.handler);
    // The test passes only if dispatching with no listener and no handler throws nothing.
    dispatcher.dispatchVideoSizeChanged(1, 1, 0, 1f);
  }
}
