// Stand-in for shizhefei task (ICallback): told on the main thread when a task starts and how it
// ended.
package com.shizhefei.task;

public interface ICallback<DATA> {

    void onPreExecute(Object task);

    /**
     * @param data the result when code is SUCCESS
     * @param exception the failure when code is EXCEPTION
     */
    void onPostExecute(Object task, Code code, Exception exception, DATA data);
}
