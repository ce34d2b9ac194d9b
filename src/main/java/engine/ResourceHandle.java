package engine;

/**
 * A resource that a transcoder converts.
 */
public interface ResourceHandle {
}
