/*
 * Captures one video size change so that EventDispatcher can post it to its handler, where run
 * forwards the width, height, rotation and pixel ratio to the listener. The listener is non-null
 * here because dispatchVideoSizeChanged posts only when a listener is set.
 */
package video.events;

public final class VideoSizeDispatch implements Runnable {
   public final VideoEventListener.EventDispatcher dispatcher;
   public final int width;
   public final int height;
   public final int rotation;
   public final float pixelRatio;

   public VideoSizeDispatch(VideoEventListener.EventDispatcher dispatcher, int width, int height, int rotation, float pixelRatio) {
      this.dispatcher = dispatcher;
      this.width = width;
      this.height = height;
      this.rotation = rotation;
      this.pixelRatio = pixelRatio;
   }

   @Override
   public final void run() {
      dispatcher.listener.onVideoSizeChanged(width, height, rotation, pixelRatio);
   }
}
