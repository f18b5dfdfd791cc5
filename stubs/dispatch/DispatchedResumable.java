package dispatch;

import async.Resumable;

/**
 * Stand-in for the coroutine library's dispatched continuation, which describes itself.
 */
public class DispatchedResumable<T> implements Resumable<T> {
}
