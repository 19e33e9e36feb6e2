package com.ixvirio.app.presentation.home.model;

/**
 * A coin balance (the user's or the lover's).
 */
public class CoinModel {
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
