/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks, using a
 * GestureDetector to tell single tap-ups apart from other gestures. Taps are reported and consumed
 * in onInterceptTouchEvent. Long presses are reported from the detector's own callback with the
 * adapter position of the view under the finger.
 */
package net.garlavio.kosmetikappv2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private ItemClickCallback listener;
    GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ItemClickCallback callback) {
        this.listener = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent report true only on a single tap-up, which is
                // what triggers the click below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null && listener != null) {
                    listener.onItemLongPress(view, recyclerView.getChildAdapterPosition(view));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View view = rv.findChildViewUnder(e.getX(), e.getY());
        // The event goes to the detector only when a child is under the finger and a callback is
        // set, and it is consumed only when the detector reports a tap-up.
        if (view != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(view, rv.getChildAdapterPosition(view));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    public interface ItemClickCallback {
        void onItemClick(View view, int position);
        void onItemLongPress(View view, int position);
    }
}
