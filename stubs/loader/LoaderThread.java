package loader;

// Stand-in for Play services' dynamite loader thread: an idle "GmsDynamite" thread whose context class loader
// the module loader sets.
final class LoaderThread extends Thread {
    LoaderThread(ThreadGroup group) {
        super(group, "GmsDynamite");
        setDaemon(true);
    }

    @Override
    public void run() {
        synchronized (this) {
            try {
                wait();
            } catch (InterruptedException e) {
                // ends the thread
            }
        }
    }
}
