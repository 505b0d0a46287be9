// Stand-in for the third-party Toasty library used by this app (not the library itself):
// only the calls the app makes, showing a plain platform Toast.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private Toasty() {
    }

    /** Returns a toast with the message; long when duration is LENGTH_LONG, short otherwise. */
    public static Toast error(Context context, CharSequence message, int duration) {
        int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        return Toast.makeText(context, message, length);
    }
}
