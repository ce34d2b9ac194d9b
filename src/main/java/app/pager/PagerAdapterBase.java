/*
 * Abstract adapter base that holds a DataSetObservable for change listeners and leaves the page
 * count and update finishing to subclasses.
 */
package app.pager;

import android.database.DataSetObservable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class PagerAdapterBase {
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();
    public abstract void finishUpdate(ViewGroup viewGroup);
    public abstract void finishTransaction(Fragment fragment);


    /**
     * Only enters and leaves this instance's monitor, doing no work inside it.
     */
    public final void synchronizeState() {
        synchronized (this) {
            return;
        }
    }

}
