/*
 * Payment result that Gson serializes for the game under the keys charge_id, success and charge.
 * The charge is held as a JsonObject, so it nests as a JSON object rather than a quoted string.
 * onPayFinish fills success and charge.
 */
package com.ixvirio.app.feature.game;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PayRespond {
    @SerializedName("charge_id")
    private String chargeId;
    @SerializedName("success")
    private boolean success;
    @SerializedName("charge")
    private JsonObject charge;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JsonObject getCharge() {
        return charge;
    }

    public void setCharge(JsonObject charge) {
        this.charge = charge;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public String getChargeId() {
        return chargeId;
    }
}
