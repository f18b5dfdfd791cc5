package y4;

import b5.PlayerTransferListener;

/** Stand-in for ExoPlayer's AdaptiveTrackSelection and its factory. */
public class DataSourceFactories {

    public static class DataSourceFactoryBuilder {
        public final PlayerTransferListener bandwidthMeter;

        public DataSourceFactoryBuilder(PlayerTransferListener bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
