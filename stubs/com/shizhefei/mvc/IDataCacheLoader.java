// Stand-in for shizhefei MVCHelper (IDataCacheLoader): a data source that can give cached data to
// show before its first refresh answers.
package com.shizhefei.mvc;

public interface IDataCacheLoader<DATA> {

    /**
     * @param isEmpty whether the adapter holds no data yet
     * @return the cached data, or null when there is none
     */
    DATA loadCache(boolean isEmpty);
}
