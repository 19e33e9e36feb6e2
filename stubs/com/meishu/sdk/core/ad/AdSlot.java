// Stand-in for the Meishu ad SDK (com.meishu.sdk): an ad slot handed to URI processors.
package com.meishu.sdk.core.ad;

public class AdSlot {
}
