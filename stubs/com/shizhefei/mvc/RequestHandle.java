// Stand-in for shizhefei MVCHelper (RequestHandle): the handle of a running request, to cancel it.
package com.shizhefei.mvc;

public interface RequestHandle {

    void cancel();

    boolean isRunning();
}
