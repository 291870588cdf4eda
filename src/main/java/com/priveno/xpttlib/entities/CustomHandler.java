package com.priveno.xpttlib.entities;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Semaphore;

/**
 * Each instance starts and owns its own HandlerThread; call quit() to stop it, or the thread keeps
 * running.
 */
public class CustomHandler extends Handler
{
    /**
     * Handler thread with THREAD_PRIORITY_BACKGROUND priority.
     *
     * @param name
     */
    public CustomHandler(final String name)
    {
        this(name, android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Handler thread with caller's provided priority.
     * @param name
     * @param priority
     */
    protected CustomHandler(final String name, final int priority)
    {
        //call super with the looper of this thread.
        super(startHandlerThread(name, priority));
    }

    /**
     * Provides the logic to create a HandlerThread with.
     * This method is called before super is called in the constructors.
     * @param name
     * @param priority
     * @return the looper of a thread with the requested name and priority
     */
    private static Looper startHandlerThread(final String name, final int priority)
    {
        //Initialize handlerThread and its looper
        final Semaphore sem = new Semaphore(0);

        final HandlerThread hThread = new HandlerThread(name, priority)
        {
            @Override
            protected void onLooperPrepared()
            {
                sem.release();
            }
        };
        hThread.start();

    /*HandlerThread.OnLooperPrepared() will be called on after HandlerThread.Start() is called.
    On-going statements are executed in parallel. We need to run our super after we get the
    HandlerThread's looper.  Therefore we acquire the semaphore until OnLooperPrepared() calls
    sem.release(); at which time, we have the HandlerThread's Looper and can continue;
    */
        sem.acquireUninterruptibly();
        return hThread.getLooper();
    }

    /**
     * Call this to explicitly quit the looper
     */
    public void quit()
    {
        // quit() drops pending messages; those that have not run yet are discarded.
        getLooper().quit();
    }


}
