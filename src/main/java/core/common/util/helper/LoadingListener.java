/*
 * A loader calls these in pairs: onStart before loading, onFinish after it.
 */
package core.common.util.helper;

/**
 * Told when a load starts and when it ends, e.g. to show and dismiss a progress dialog.
 */
public interface LoadingListener {
    void onStart();

    void onFinish();
}
