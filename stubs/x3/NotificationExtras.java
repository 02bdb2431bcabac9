// Stand-in for the notification-compat library's extras helpers that the service's builder code calls.
package x3;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

public class NotificationExtras {
    public static Bundle[] toParcelables(List<Bundle> bundles) {
        return bundles == null ? null : bundles.toArray(new Bundle[0]);
    }

    /** The non-null bundles under their list index, or null when there are none. */
    public static SparseArray<Bundle> toSparseArray(List<Bundle> bundles) {
        SparseArray<Bundle> array = null;
        for (int i = 0; i < bundles.size(); i++) {
            if (bundles.get(i) != null) {
                if (array == null) {
                    array = new SparseArray<>();
                }
                array.put(i, bundles.get(i));
            }
        }
        return array;
    }
}
