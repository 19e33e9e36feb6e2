package com.dorrotro.lib.react;

public interface ReactCodeUpdateListener {

    /**
     * success
     * the file path return
     *
     * @param path file path
     */
    void onSuccess(String path);

    /**
     * error
     *
     * @param e Exception
     */
    void onError(Throwable e);
}
