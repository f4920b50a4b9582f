package edu.norrovo.agritools;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's Geocoder: every point lies in the country set for this test by its English name
 * (United States unless set); null answers no address.
 */
@Implements(Geocoder.class)
public class ShadowCountryGeocoder {

    private static String country;
    /**
     * Each test has its own Application, so a country set in one test does not carry into the
     * next, which gets "United States".
     */
    private static Application setFor;

    static void setCountry(String name) {
        country = name;
        setFor = RuntimeEnvironment.getApplication();
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        String answer = setFor == RuntimeEnvironment.getApplication() ? country : "United States";
        List<Address> addresses = new ArrayList<>();
        // null gives an empty list: no address.
        if (answer != null) {
            // Named in the phone's language, as a Geocoder answers; a name no country has gives none
            Address address = new Address(Locale.getDefault());
            for (String code : Locale.getISOCountries()) {
                // Matching on the English name lets tests write English names whatever the phone's
                // language is.
                if (new Locale("", code).getDisplayCountry(Locale.ENGLISH).equals(answer)) {
                    address.setCountryCode(code);
                    // This uses the default locale, so under "de" the United States is named in
                    // German.
                    address.setCountryName(new Locale("", code).getDisplayCountry());
                }
            }
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            addresses.add(address);
        }
        return addresses;
    }
}
