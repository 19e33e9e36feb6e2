// Stand-in for shizhefei MVCHelper (IDataAdapter): an adapter the helper fills with pages.
package com.shizhefei.mvc;

public interface IDataAdapter<DATA> {

    /**
     * @param isRefresh true: data replaces what the adapter holds; false: it is appended
     */
    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();

    boolean isEmpty();
}
