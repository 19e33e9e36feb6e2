// Stand-in for shizhefei MVCHelper (ResponseSender): where a data source or task delivers its
// result, its failure or its progress; only the first result or failure counts.
package com.shizhefei.mvc;

public interface ResponseSender<DATA> {

    void sendError(Exception exception);

    void sendData(DATA data);

    void sendProgress(long current, long total, Object extraData);
}
