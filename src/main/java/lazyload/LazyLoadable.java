/*
 * One callback, called with true when shown and false when hidden.
 */
package lazyload;

/**
 * A fragment that its host tells when it is shown or hidden.
 */
public interface LazyLoadable {
    void onVisibleChanged(boolean isVisible);
}
