/*
 * Runs a fixed-rate frame loop on its own thread and reports lifecycle and frame events to one
 * FrameListener. start, pause, resume and stop only flip the volatile running and paused flags and
 * then wait on a lock: stop waits on runLock, held by run for its whole life, while pause and
 * resume wait on listenerLock, held around every callback. run turns the flags into onStart,
 * onPause, onResume, onFrame and onStop calls, pacing frames by sleeping off what is left of each
 * frame period.
 */
package org.pellevia.game.common;

public class GameLoop implements Runnable {
    FrameListener listener;
    Thread thread;
    volatile boolean running;
    volatile boolean paused;

    int targetFps = 30;
    /**
     * With the default 30 fps this is 1000 / 30 = 33 ms by integer division.
     */
    int frameDelayMs  = 1000 / targetFps;
    int minSleep = 3;
    /**
     * sleepMs, the poll interval while paused, keeps the 33 ms from the default rate; the
     * constructor does not recompute it.
     */
    int sleepMs = frameDelayMs;
    
    int priority = Thread.NORM_PRIORITY;
    
    Object runLock = new Object();
    Object listenerLock = new Object();
    
    Tick tick = new Tick();
    
    public GameLoop(
            final int fps,
            final FrameListener cb) {
        listener = cb;
        
        targetFps = fps;
        // fps must not be 0, or this division throws ArithmeticException; 60 gives 16 ms.
        frameDelayMs = 1000 / targetFps;
    }
    
    public void start() {
        // running is set here, before the thread runs, so a stop() that comes first ends it.
        synchronized (this) {
            // A second start while the loop is live does nothing; once run has ended, running is
            // false again and a new thread can be started.
            if (!running) {
                running = true;
                thread = new Thread(this);
                thread.setPriority(priority);
                thread.start();
            }
        }
    }
    
    public void setPriority(final int value) {
        priority = value;
        if (thread != null) {
            thread.setPriority(value);
        }
    }
    
    public void pause() {
        synchronized (this) {
            paused = true;
            // Taking listenerLock returns only after any callback in progress at that moment has
            // finished.
            synchronized (listenerLock) { /* wait till listener paused */ }
        }
    }
    
    public void resume() {
        synchronized (this) {
            paused = false;
            synchronized (listenerLock) { /* wait till listener resumed */ }
        }
    }
    
    /**
     * run() holds runLock for its whole loop, so this blocks until the loop thread has exited; a
     * thread that has not taken the lock yet finds running false and runs no frame.
     */
    public void stop() {
        synchronized (this) {
            running = false;
            synchronized (runLock) { /* wait till run routine end */ }
        }
    }
    
    @Override
    public void run() {
        // run called directly, without start, sees running false and returns at once.
        if (running) {
            synchronized (runLock) {
                // Starting at -1 makes the first frame, the one that gets onStart, carry count 0.
                tick.count = -1;
                
                // One params object is reused for every callback, so a listener that keeps it sees
                // its count change.
                Tick params = new Tick();
                
                // suspended starts true, so a loop paused before its first frame sends no onPause,
                // and on resume it sends onStart rather than onResume because firstFrame is still
                // set.
                boolean suspended = true;
                boolean firstFrame = true;
                long lastFrameAt = -1;
                boolean resetTiming = true;
                
                try {
                    while (true) {
                        // After stop(), one last onStop is delivered before the thread
                        // ends.
                        if (!running) {
                            if (listener != null) {
                                synchronized (listenerLock) {
                                    params.copyFrom(tick);
                                    listener.onStop(params);
                                }
                            }
                            return;
                        }
                        
                        if (paused) {
                            if (!suspended) {
                                if (listener != null) {
                                    synchronized (listenerLock) {
                                        params.copyFrom(tick);
                                        listener.onPause(params);
                                    }
                                }
                                // first paused frame: frame timing restarts after resume
                                suspended = true;
                                resetTiming = true;
                                continue;
                            }
                            // While paused the loop polls the flag every sleepMs ms; an interrupt
                            // only ends the current sleep.
                            try {
                                Thread.sleep(sleepMs);
                            } catch (InterruptedException ex) { /* keep waiting */ }
                            continue;
                        }
                        
                        if (resetTiming) {
                            lastFrameAt = -1;
                            resetTiming = false;
                        }
                        
                        if (lastFrameAt >= 0) {
                            long elapsed = System.currentTimeMillis() - lastFrameAt;
                            // Example at 30 fps: 10 ms since the last frame gives 33 - 10 - 3 = 20
                            // ms of sleep, while 31 ms gives -1 and the next frame starts without
                            // sleeping.
                            long sleepFor = (long)frameDelayMs - elapsed;
                            sleepFor -= minSleep;
                            if (sleepFor > 0) {
                                try {
                                    Thread.sleep(sleepFor);
                                } catch (InterruptedException ex) { /* */ }
                            }
                        }
                        
                        tick.count++;
                        lastFrameAt = System.currentTimeMillis();
                        
                        // onStart fires on the very first frame only. onResume fires on the
                        // first frame after a pause. onFrame follows on every frame, including
                        // these.
                        if (firstFrame) {
                            if (listener != null) {
                                synchronized (listenerLock) {
                                    params.copyFrom(tick);
                                    listener.onStart(params);
                                }
                            }
                            firstFrame = false;
                        } else if (suspended) {
                            if (listener != null) {
                                synchronized (listenerLock) {
                                    params.copyFrom(tick);
                                    listener.onResume(params);
                                }
                            }
                            suspended = false;
                        }
                        
                        if (listener != null) {
                            synchronized (listenerLock) {
                                params.copyFrom(tick);
                                listener.onFrame(params);
                            }
                        }
                    }
                } finally {
                    // Runs on return and on a listener exception alike, so start can launch a new
                    // thread afterwards.
                    running = false;
                }
            }
        }
    }
}
