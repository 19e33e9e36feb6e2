package com.dorrotro.common.framwork;

/**
 * Data from the server, through one API class.
 */
public class BaseRemoteDatasource {

    protected final BaseApi api;

    public BaseRemoteDatasource(BaseApi api) {
        this.api = api;
    }
}
