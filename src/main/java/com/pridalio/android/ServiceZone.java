package com.pridalio.android;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Values for the service zone. This output represents the type of service environment in relation to how you deploy
 * your applications to the public.
 */
public class ServiceZone {

    /**
     * Must stay declared above the zone constants: static fields initialize in textual order, and
     * the constructor writes to this map, so moving it down would leave it null when ALPHA is
     * built.
     */
    private static final ConcurrentMap<String, ServiceZone> zones = new ConcurrentHashMap<>();

    /**
     * ALPHA zone.
     */
    public static final ServiceZone ALPHA = new ServiceZone("ALPHA");

    /**
     * Beta zone.
     */
    public static final ServiceZone BETA = new ServiceZone("BETA");

    /**
     * Live zone.
     */
    public static final ServiceZone REAL = new ServiceZone("REAL");


    private final String zoneName;


    private ServiceZone(@NonNull String zoneName) {
        this.zoneName = zoneName;
        // Names are unique. A second instance with a registered name throws, which keeps equality
        // by name consistent with identity.
        if (zones.putIfAbsent(zoneName, this) != null) {
            throw new IllegalStateException("Service zone " + zoneName + " has already been defined.");
        }
    }


    /**
     * Convert the String type to ServiceZone type.
     *
     * @param str String type ServiceZone value.
     * @param defaultZone Default ServiceZone type.
     * @return String type ServiceZone is converted to ServiceZone type.
     * When no ServiceZone matches, returns the default ServiceZone.
     */
    public @NonNull
    static ServiceZone toServiceZone(@NonNull String str, @NonNull ServiceZone defaultZone) {
        // Input is upper-cased before lookup, so "real" finds REAL. Names must be registered in
        // upper case to be reachable.
        ServiceZone zone = zones.get(str.toUpperCase());
        return zone != null ? zone : defaultZone;
    }


    /**
     * Returns the service zone with the specified name. The name is matched ignoring case.
     *
     * @param name the name of the service zone to be returned.
     * @return the service zone with the specified name.
     * @throws IllegalArgumentException if no service zone has the specified name.
     */
    public static @NonNull
    ServiceZone valueOf(@NonNull String name) {
        ServiceZone zone = zones.get(name.toUpperCase());
        if (zone == null) {
            throw new IllegalArgumentException("Unknown service zone constant [" + name + "].");
        }
        return zone;
    }


    @Override
    public boolean equals(Object other) {
        if (other == null) { return false; }
        if (getClass() != other.getClass()) { return false; }
        if (this == other) { return true; }
        return zoneName.equals(((ServiceZone) other).zoneName);
    }


    @Override
    public int hashCode() {
        return zoneName.hashCode();
    }


    /**
     * Returns the name of this service zone exactly as declared.
     *
     * @return name of ServiceZone in string
     */
    public String name() {
        return zoneName;
    }


    @Override
    public String toString() {
        return zoneName;
    }

}
