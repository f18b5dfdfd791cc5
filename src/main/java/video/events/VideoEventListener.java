/*
 * Declares callbacks for video decoding and rendering events, together with a dispatcher that
 * delivers them on a chosen handler's thread. The dispatcher pairs a handler with an optional
 * listener. Each event is wrapped in a Runnable that calls the listener when the handler runs it.
 */
package video.events;

import android.os.Handler;
import android.view.Surface;

import java.util.Objects;

import media.VideoFormat;
import decoder.DecoderCounters;

public interface VideoEventListener {
   void onDroppedFrames(int droppedFrames, long elapsedMs);

   void onSurfaceUpdated(Surface surface);

   void onVideoDecoderInitialized(String decoderName, long timestampMs, long durationMs);

   void onVideoDisabled(DecoderCounters counters);

   void onVideoEnabled(DecoderCounters counters);

   void onVideoInputFormatChanged(VideoFormat format);

   void onVideoSizeChanged(int width, int height, int rotation, float pixelRatio);

   public static final class EventDispatcher {
      public final Handler handler;
      public final VideoEventListener listener;

      public EventDispatcher(Handler handler, VideoEventListener listener) {
         // A listener requires a handler. Without a listener the handler is set to null, so every
         // dispatch has to check listener before posting.
         if (listener != null) {
            Objects.requireNonNull(handler);
         } else {
            handler = null;
         }

         this.handler = handler;
         this.listener = listener;
      }

      public void dispatchVideoSizeChanged(int width, int height, int rotation, float pixelRatio) {
         if (this.listener != null) {
            handler.post(new VideoSizeDispatch(this, width, height, rotation, pixelRatio));
         }

      }
   }
}
