/*
 * Holds one dropped-frames report so it can be posted to a handler and delivered to the
 * dispatcher's listener on that handler's thread. run reads dispatcher.listener without checking
 * for null.
 */
package video.events;

public final class DroppedFramesDispatch implements Runnable {
   public final VideoEventListener.EventDispatcher dispatcher;
   public final int droppedFrames;
   public final long elapsedMs;

   public DroppedFramesDispatch(VideoEventListener.EventDispatcher dispatcher, int droppedFrames, long elapsedMs) {
      this.dispatcher = dispatcher;
      this.droppedFrames = droppedFrames;
      this.elapsedMs = elapsedMs;
   }

   @Override
   public final void run() {
      dispatcher.listener.onDroppedFrames(droppedFrames, elapsedMs);
   }
}
