package async;

/**
 * Stand-in for the coroutine library's continuation type: something that resumes with a value.
 */
public interface Resumable<T> {
}
