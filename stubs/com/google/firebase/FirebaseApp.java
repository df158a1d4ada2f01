/* Stand-in for Firebase's set-up: the app uses no Firebase service, so there is nothing to set up. */

package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    /**
     * Returns nothing, where the real method returns the FirebaseApp it sets up.
     */
    public static void initializeApp(Context context) {
    }
}
