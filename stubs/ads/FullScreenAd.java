package ads;

import android.util.Log;

/** Stand-in for the full-screen ad network (not rebuilt here): a load is only logged. */
public class FullScreenAd {

    public static void load(String placement) {
        Log.i("FullScreenAd", "ad loaded: " + placement);
    }
}
