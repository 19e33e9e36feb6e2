/*
 * Binds to a service and hands the listener the service object. bind calls bindService with
 * BIND_AUTO_CREATE at most once until unbind runs, and the bound flag tracks this. On connect, the
 * service object is pulled out of whatever binder the service returns by calling its public
 * no-argument getService() reflectively, so the binder needs no shared interface. The listener
 * gets null when there is no binder, no such method, or a result that is not a Service.
 */
package com.ixvirio.app.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorrotro.lib.log.LogUtil;

import java.lang.reflect.Method;

/**
 * Binds the app to one of its own services and hands the listener the service object (the
 * binder's getService()).
 */
public class ServiceHelper {
    private final Context context;
    private final ServiceBindListener listener;
    /**
     * Set only from bindService's return value. After a failed bind it stays false, so bind can be
     * retried and unbind does not unbind a connection that was never registered.
     */
    private boolean bound;

    /**
     * Told when the bound service connects or goes away.
     */
    public abstract static class ServiceBindListener {
        /**
         * The defaults only log; subclasses override the events they need.
         */
        public void onServiceConnected(Service service) {
            LogUtil.d("service connected: {}", service);
        }

        public void onServiceDisconnected() {
            LogUtil.d("service disconnected");
        }
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Service service = null;
            // A host that starts no service for the binding (Robolectric) hands no binder.
            if (binder != null) {
                try {
                    Method getService = binder.getClass().getMethod("getService");
                    Object result = getService.invoke(binder);
                    if (result instanceof Service) {
                        service = (Service) result;
                    }
                } catch (ReflectiveOperationException e) {
                    LogUtil.w("{} offers no getService()", name);
                }
            }
            if (listener != null) {
                listener.onServiceConnected(service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (listener != null) {
                listener.onServiceDisconnected();
            }
        }
    };

    public ServiceHelper(Context context, ServiceBindListener listener) {
        // Holds the application context so the binding does not keep an activity alive. Falls back
        // to the given context when that is null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.listener = listener;
    }

    public void bind(Class<? extends Service> serviceClass) {
        if (!bound) {
            // With BIND_AUTO_CREATE the service is created for the binding if it is not already
            // running.
            bound = context.bindService(new Intent(context, serviceClass), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbind() {
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
    }
}
