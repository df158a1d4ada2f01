/* Stand-in for Adxmi's offer wall points: there are no offers here, so the points are 0. */

package net.adxmi.android.os;

import android.content.Context;

public class PointsManager {

    public static PointsManager getInstance(Context context) {
        return new PointsManager();
    }

    public int queryPoints() {
        return 0;
    }
}
