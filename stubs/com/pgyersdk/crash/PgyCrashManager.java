// Stand-in for the Pgyer crash-report SDK (not served by any registry; crash reporting is not
// rebuilt): registering does nothing.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    public static void register(Context context) {
    }
}
