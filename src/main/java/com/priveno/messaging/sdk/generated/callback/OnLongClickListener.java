/*
 * Forwards long clicks the same way, passing the stored source id and the view to the Listener.
 * The Listener's boolean answer is returned as whether the long click was consumed.
 */
package com.priveno.messaging.sdk.generated.callback;

public final class OnLongClickListener implements android.view.View.OnLongClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnLongClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(android.view.View arg0) {
        return mListener._internalCallbackOnLongClick(mSourceId, arg0);
    }


    public interface Listener {
        boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0);
    }
}
