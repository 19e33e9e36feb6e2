/*
 * Stand-in server (see StubServer): the push tokens of each device and the account that uses each
 * device, kept by the stand-in for the app's backend.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One per server state ({@link #of}). A token belongs to a device and a channel (MobPush or a
 * vendor's push); an account's tokens are those of the devices it was last seen on.
 */
public final class PushState {
    /** The channel of MobPush registration ids (uploaded without a phone type). */
    public static final String CHANNEL_MOB = "mob";

    private static final Map<State, PushState> STATES = new WeakHashMap<>();

    /** One device's token on one channel. */
    public static final class Registration {
        public final String device;
        public final String channel;
        public final String token;
        public final long at;

        Registration(String device, String channel, String token, long at) {
            this.device = device;
            this.channel = channel;
            this.token = token;
            this.at = at;
        }
    }

    /** Device id -> uid of the account last seen on it. */
    public final Map<String, Integer> deviceUsers = new ConcurrentHashMap<>();
    /** Device id + "/" + channel -> registration. */
    public final Map<String, Registration> registrations = new ConcurrentHashMap<>();

    public static synchronized PushState of(State state) {
        return STATES.computeIfAbsent(state, key -> new PushState());
    }

    /** Sets the device's token on the channel; an empty token removes it. */
    public void set(String device, String channel, String token) {
        String key = device + "/" + channel;
        if (token == null || token.isEmpty()) {
            registrations.remove(key);
        } else {
            registrations.put(key, new Registration(device, channel, token, State.now()));
        }
    }

    /** The tokens of the devices the account was last seen on. */
    public List<Registration> tokensOf(int uid) {
        List<Registration> tokens = new ArrayList<>();
        for (Registration registration : registrations.values()) {
            Integer user = deviceUsers.get(registration.device);
            if (user != null && user == uid) {
                tokens.add(registration);
            }
        }
        return tokens;
    }

    /** The token of the device on the channel, or null. */
    public String token(String device, String channel) {
        Registration registration = registrations.get(device + "/" + channel);
        return registration == null ? null : registration.token;
    }
}
