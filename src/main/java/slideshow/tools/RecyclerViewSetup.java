package slideshow.tools;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The common set-up of the picker's folder and photo lists.
 */
public class RecyclerViewSetup {

    public static void apply(RecyclerView recyclerView) {
        // A fixed size lets item changes skip re-measuring the list, so the list's own size must
        // not depend on its items.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
