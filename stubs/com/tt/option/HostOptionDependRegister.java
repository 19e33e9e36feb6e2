/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): the optional dependencies a host hands the runtime.
 */
package com.tt.option;

import com.tt.option.ad.HostOptionAdDepend;
import com.tt.option.hostdata.AbstractHostOptionDataHandlerDepend;
import com.tt.option.menu.HostOptionMenuDepend;

public class HostOptionDependRegister {
    private HostOptionAdDepend adDepend;
    private AbstractHostOptionDataHandlerDepend dataHandlerDepend;
    private HostOptionLowPriorityDepend lowPriorityDepend;
    private HostOptionMenuDepend menuDepend;

    public void setAdDepend(HostOptionAdDepend adDepend) {
        this.adDepend = adDepend;
    }

    public HostOptionAdDepend getAdDepend() {
        return adDepend;
    }

    public void setDataHandlerDepend(AbstractHostOptionDataHandlerDepend dataHandlerDepend) {
        this.dataHandlerDepend = dataHandlerDepend;
    }

    public AbstractHostOptionDataHandlerDepend getDataHandlerDepend() {
        return dataHandlerDepend;
    }

    public void setHostOptionLowPriorityDepend(HostOptionLowPriorityDepend lowPriorityDepend) {
        this.lowPriorityDepend = lowPriorityDepend;
    }

    public void setMenuDepend(HostOptionMenuDepend menuDepend) {
        this.menuDepend = menuDepend;
    }
}
