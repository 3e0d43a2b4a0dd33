// Stand-in for the ad SDK: ads are not rebuilt here. It shows nothing and reports each ad closed
// at once; its banner is an empty view.
package standin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class AdStandIn {

    public static void show(Activity activity, Runnable onClose) {
        onClose.run();
    }

    public static View banner(Context context) {
        return new View(context);
    }
}
