package dismissable;

/**
 * A view that accessibility can dismiss.
 */
public interface DismissableView {
}
