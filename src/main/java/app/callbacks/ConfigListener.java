/*
 * Defines a two-method listener for accepting or rejecting a configuration.
 */
package app.callbacks;

public interface ConfigListener {
    void onAccept();
    void onReject();
}
