/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: the registry of platform services the
 * host implements; the host registers each implementation under its service interface.
 */
package com.bytedance.bdp.bdpbase.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BdpManager {
    private static final BdpManager INSTANCE = new BdpManager();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static BdpManager getInst() {
        return INSTANCE;
    }

    public <T> void registerService(Class<T> service, T implementation) {
        services.put(service, implementation);
    }

    /** The implementation registered for the service, or null. */
    public <T> T getService(Class<T> service) {
        return service.cast(services.get(service));
    }
}
