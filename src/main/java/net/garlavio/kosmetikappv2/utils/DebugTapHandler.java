/*
 * Opens DebugActivity on every fifth click routed to onViewClicked, counting clicks in a static
 * field shared by all handler instances.
 */
package net.garlavio.kosmetikappv2.utils;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import net.garlavio.kosmetikappv2.DebugActivity;

public class DebugTapHandler {
    static int clickCount = 0;

    public void onViewClicked(View view) {
        clickCount++;
        Log.d("Handlers", "clicked: " + String.valueOf(clickCount));
        // The reset lets the next five clicks open it again.
        if (clickCount == 5) {
            clickCount = 0;
            // start debug activity
            Intent intent = new Intent(view.getContext(), DebugActivity.class);
            view.getContext().startActivity(intent);
        }
    }
}
