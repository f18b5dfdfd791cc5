package b5;

/** Stand-in for ExoPlayer's DefaultHttpDataSourceFactory: HTTP requests with the given user agent. */
public class HttpDataSourceFactory {
    public final String userAgent;

    public HttpDataSourceFactory(String userAgent, PlayerTransferListener listener) {
        this.userAgent = userAgent;
    }
}
