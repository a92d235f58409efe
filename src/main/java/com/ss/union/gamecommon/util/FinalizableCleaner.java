/*
 * Runs a callback after each registered object becomes phantom-reachable. register wraps the
 * object in a phantom reference bound to one shared queue and keeps that reference in a set. A
 * single background thread, created and started on the first register call, blocks on the queue,
 * drops each dequeued reference from the set, clears it and then invokes its callback.
 */
package com.ss.union.gamecommon.util;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashSet;

public class FinalizableCleaner extends Thread {

    public interface IFinalizable {
        void finalizeReference();
    }
    
    public static void register(Object referent, IFinalizable pFinalizable) {
        // A callback that is itself the referent would be held strongly by its own reference, so
        // the object could never become phantom-reachable.
        if (referent == null || pFinalizable == null || referent == pFinalizable) {
            return;
        }
        if (mInstance == null) {
            mInstance = new FinalizableCleaner();
            mInstance.start();
        }        
        mInstance.add(referent, pFinalizable);
    }
    
    private final ReferenceQueue<Object> mRefQueue = new ReferenceQueue<Object>();

    private static FinalizableCleaner mInstance = null;
    
    /**
     * Holds the phantom references strongly; without this set they could be collected before being
     * enqueued, and their callbacks would never run.
     */
    private final HashSet<FinalizablePhantomReference> mSet = new HashSet<FinalizableCleaner.FinalizablePhantomReference>();
    
    private void add(Object pReferent, IFinalizable pFinalizable) {
        synchronized (mSet) {
            mSet.add(new FinalizablePhantomReference(pReferent, mRefQueue, pFinalizable));
        }
    }

    private FinalizableCleaner() {
        super("FinalizableCleaner");
    }

    @Override
    public void run() {
        while (true) {
            try {
                // Blocks until the collector enqueues a reference; an interrupt is swallowed, so
                // the loop just waits again.
                Reference<? extends Object> ref = mRefQueue.remove();
                if (ref instanceof FinalizablePhantomReference) {
                    synchronized (mSet) {
                        mSet.remove(ref);
                    }
                    ref.clear();
                    ((FinalizablePhantomReference)ref).invokeFinalizable();
                }
            } catch (InterruptedException e) {
            }
        }
    }    
    
    private static class FinalizablePhantomReference extends PhantomReference<Object> {
        /**
         * Held strongly, so a callback that refers to the referent keeps the referent from ever
         * being collected.
         */
        IFinalizable mFinalizable;

        public FinalizablePhantomReference(Object referent, ReferenceQueue<Object> q, IFinalizable pFinalizable) {
            super(referent, q);
            mFinalizable = pFinalizable;
        }

        void invokeFinalizable() {
            try {
                if (mFinalizable != null) {
                    mFinalizable.finalizeReference();
                }
            } catch (Exception e) {
            }
        }        
    }
}
