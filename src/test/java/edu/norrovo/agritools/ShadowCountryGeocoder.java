package edu.norrovo.agritools;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** The phone's Geocoder: every point lies in {@link #country}; null answers no address. */
@Implements(Geocoder.class)
public class ShadowCountryGeocoder {

    static String country = "United States";

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> addresses = new ArrayList<>();
        if (country != null) {
            Address address = new Address(Locale.US);
            address.setCountryName(country);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            addresses.add(address);
        }
        return addresses;
    }

    @Resetter
    public static void reset() {
        country = "United States";
    }
}
