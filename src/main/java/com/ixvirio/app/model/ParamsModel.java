package com.ixvirio.app.model;

/**
 * The parameters of a route URI: "params" holds the JSON text of the page's own parameters.
 */
public class ParamsModel {
    private String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
