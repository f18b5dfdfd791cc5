package y4;

/** Stand-in for ExoPlayer's DefaultTrackSelector; nothing is selected without renderers. */
public class CacheDataSourceFactoryImpl implements MediaSourceProvider {

    public CacheDataSourceFactoryImpl(DataSourceFactories.DataSourceFactoryBuilder builder) {
    }
}
