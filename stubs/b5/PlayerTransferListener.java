package b5;

/** Stand-in for ExoPlayer's DefaultBandwidthMeter (a transfer listener); nothing is measured here. */
public class PlayerTransferListener {
}
