/*
 * Plain data holder with one public, mutable tips string field.
 */
package com.ixvirio.app.singleton.home.entity;

public class UnbindTipEntity {

    public String tips;
}
