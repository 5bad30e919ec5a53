package com.tools.netgel.wifile.utils.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that reports the opening and closing of its dropdown to a listener.
 */
public class SpinnerWithClick extends AppCompatSpinner {

   private SpinnerEventsListener mListener;
   private boolean mOpenInitiated = false;

    public interface SpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }

    public SpinnerWithClick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpinnerEventsListener(SpinnerEventsListener onSpinnerEventsListener) {
        mListener = onSpinnerEventsListener;
    }

    @Override
    public boolean performClick() {
        // register that the Spinner was opened
        mOpenInitiated = true;
        if (mListener != null) {
            mListener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasBeenOpened) {
        super.onWindowFocusChanged(hasBeenOpened);
        // Closing is inferred when the spinner's window gets focus back after the popup goes away.
        // The open flag keeps ordinary focus gains from being reported as a close.
        if (isOpened() && hasBeenOpened) {
            // the Spinner is already opened and now it is closed (i.e the
            // window(look at the dropdown list) gains focus again)
            notifyClosed();
        }
    }

    /**
     * The flag is cleared before the listener runs, so isOpened() already returns false inside
     * onSpinnerClosed.
     */
    public void notifyClosed() {
        mOpenInitiated = false;
        if (mListener != null) {
            mListener.onSpinnerClosed(this);
        }
    }

    // the getter for mOpenInitiated
    public boolean isOpened() {
        return mOpenInitiated;
    }
}
