package app.crypto;

/** Stand-in for the SDK's client API call: what to do without the SDK, through the client API, or through dynamite. */
public abstract class ClientApiCall {
    public abstract Object fallback();

    public abstract Object fromClientApi(ClientApi clientApi);

    public abstract Object fromDynamite();
}
