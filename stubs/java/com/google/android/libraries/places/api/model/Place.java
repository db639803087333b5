// Stand-in for a Google Places place (see PlacesClient).
package com.google.android.libraries.places.api.model;

public final class Place {

    /**
     * Far fewer values than the Places SDK's Place.Field.
     */
    public enum Field { ID, NAME, ADDRESS }

    private final String id;
    private final String address;

    public Place(String id, String address) {
        this.id = id;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }
}
