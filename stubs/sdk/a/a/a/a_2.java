/*
 * Stand-in for an unknown start-up hook that MainApplication calls first (a_2.a(this)). Nothing
 * about it is known beyond that call, so it takes the application context and does nothing.
 */
package a.a.a;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
