/*
 * Work that runs on a thread of its own.
 */
package unnamed;

public abstract class AsyncTask implements Runnable {
    /** Starts run on a new thread. */
    public final void execute() {
        new Thread(this).start();
    }
}
