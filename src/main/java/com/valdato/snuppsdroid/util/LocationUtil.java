/*
 * Converts the app's Location model to and from Android Address objects, Bundle and Intent extras,
 * JSON strings, map LatLng values and country-only Locales, and builds display text from it.
 * Bundle and Intent transport stores the location's JSON text as a string under a key,
 * PARAM_LOCATION unless a name is given, and fromBundle parses that same string back. Conversion
 * failures are logged through LogUtil.warn and become a null result, or an Intent without the
 * extra, rather than an exception.
 */
package com.valdato.snuppsdroid.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Address;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.model.Location;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationUtil
{
    /**
     * Default extra key shared by toBundle, toIntent(Location) and fromBundle(Bundle). Writer and
     * reader must use the same key, or fromBundle finds no string and returns null.
     */
    private static final String PARAM_LOCATION = "PARAM_LOCATION";

    /**
     * Builds a new location instance from the fields of an address.
     */
    public static Location fromAddress( final Address address )
    {
        // address must not be null. Its country code seeds the constructor and is also set again
        // below. Coordinates pass through DoubleUtil.roundDouble, so the stored values may differ
        // slightly from the Address.
        final Location out = new Location( address.getCountryCode() );
        out.setLatitude( DoubleUtil.roundDouble( address.getLatitude() ) );
        out.setLongitude( DoubleUtil.roundDouble( address.getLongitude() ) );
        out.setCity( address.getLocality() );
        out.setRegion( address.getAdminArea() );
        out.setCountry( address.getCountryName() );
        out.setCountryCode( address.getCountryCode() );
        out.setPostCode( address.getPostalCode() );
        return out;
    }

    /**
     * Retrieves a new location instance from a bundle parameter.
     */
    public static @Nullable Location fromBundle( @Nullable final Bundle bundle )
    {
        return fromBundle( bundle, PARAM_LOCATION );
    }

    /**
     * Retrieves a new location instance from a bundle parameter.
     */
    public static @Nullable Location fromBundle( @Nullable final Bundle bundle, @NonNull final String name )
    {
        // A missing bundle, a missing key or a blank value each give null before any parsing is
        // tried.
        if ( bundle == null )
        {
            return null;
        }

        final String json = bundle.getString( name );

        if ( StringUtil.isNullOrWhitespace( json ) )
        {
            return null;
        }

        try
        {
            // Malformed JSON and any exception raised by Location.fromJson are caught together
            // below, so on failure callers only ever see null.
            return Location.fromJson( new JSONObject( json ) );
        }
        catch ( final Exception e )
        {
            LogUtil.warn( "Unable to convert bundle instance to a new location. --> ", e.toString() );
            return null;
        }
    }

    public static @Nullable String getCurrencyCode( @Nullable final Location location)
    {
        if ( null == location )
        {
            return null;
        }

        final String countryCode = location.getCountryCode();

        // A blank country code returns null without consulting CurrencyUtil.
        return StringUtil.isNullOrWhitespace( countryCode ) ? null : CurrencyUtil.getCurrencyCode( countryCode );
    }

    public static @NonNull Location getDefaultLocation( final @NonNull Context context )
    {
        return getDefaultLocation( context.getResources() );
    }

    public static @NonNull Location getDefaultLocation( final @NonNull Resources resources )
    {
        // Only the country of the resources' default locale is carried over. For example, a
        // default locale of en_GB yields a location built from "GB".
        return new Location( LocaleUtil.getDefaultLocale( resources ).getCountry() );
    }

    public static @NonNull String getDisplayCountryName( @NonNull  final Location location )
    {
        // A stored country name takes priority. Otherwise the name comes from the code through
        // Locale.getDisplayCountry, which renders it in the device's default language. A blank
        // code gives an empty string, so toLocale's US fallback is never reached from here.
        if ( !StringUtil.isNullOrWhitespace( location.getCountry() ) )
        {
            return location.getCountry();
        }
        return StringUtil.isNullOrWhitespace( location.getCountryCode() ) ? "" : toLocale( location ).getDisplayCountry();
    }

    public static @Nullable String getDisplayName( @Nullable final Location location )
    {
        if ( null == location ) {
            return null;
        }

        // The format is "city, region", with the country name used when the region is blank. For
        // example, city Oslo, no region and country Norway give "Oslo, Norway". With no city the
        // result is just "Norway". With city Oslo and the region, country name and code all blank,
        // it is "Oslo, ".
        final StringBuilder out = new StringBuilder();

        final String city = location.getCity();
        if ( !StringUtil.isNullOrWhitespace( city ) )
        {
            out.append( city );
            out.append( ", " );
        }

        final String region = location.getRegion();
        if ( !StringUtil.isNullOrWhitespace( region ) )
        {
            out.append( region );
        }
        else
        {
            final String displayCountry = getDisplayCountryName(location);
            out.append(displayCountry);
        }
        return out.toString();
    }

    /**
     * Converts a location instance to a new Bundle instance.
     */
    public static @Nullable Bundle toBundle( @Nullable final Location location )
    {
        // Unlike toIntent, a serialisation failure discards the bundle and returns null. Any
        // exception type is caught here, not only JSONException.
        if ( null == location ) return null;

        final Bundle out = new Bundle();
        try
        {
            final JSONObject json = location.toJSON();
            out.putString( PARAM_LOCATION, json.toString() );
        }
        catch ( final Exception e )
        {
            LogUtil.warn( "Unable to convert location instance to a new bundle. --> ", e.toString() );
            return null;
        }
        return out;
    }

    /**
     * Converts a location instance to a new Intent instance.
     */
    public static @NonNull Intent toIntent( final Location location )
    {
        return toIntent( location, PARAM_LOCATION );
    }

    /**
     * Converts a location instance to a new Intent instance.
     */
    public static @NonNull Intent toIntent( final Location location, @NonNull final String name )
    {
        final Intent intent = new Intent();

        // The intent is always returned. A null location or a JSONException leaves it without the
        // extra, so the reading side sees the same as for no location.
        if ( null != location )
        {
            try
            {
                final JSONObject json = location.toJSON();
                intent.putExtra( name, json.toString() );
            }
            catch ( final JSONException e )
            {
                LogUtil.warn( "Unable to convert location instance to intent. --> ", e.toString() );
            }
        }
        return intent;
    }

    /**
     * Converts a location instance to a JSON string.
     */
    public static @Nullable String toJsonString( @Nullable final Location location )
    {
        if ( null == location )
        {
            return null;
        }

        try
        {
            return location.toJSON().toString();
        }
        catch ( final JSONException e )
        {
            LogUtil.warn( "Unable to convert location instance to a JSON string. --> ", e.toString() );
            return null;
        }
    }

    /**
     * Converts location to latlng object or null if location is null.
     */
    public static @Nullable LatLng toLatLng( @Nullable final Location location )
    {
        return toLatLngOrDefault( location, null );
    }

    /**
     * Converts location to latlng object or null if location is null.
     */
    public static @Nullable LatLng toLatLng( @Nullable final android.location.Location location )
    {
        return toLatLngOrDefault( location, null );
    }

    /**
     * Converts location to latlng object or defaultValue if location is null.
     */
    public static LatLng toLatLngOrDefault( @Nullable final android.location.Location location, final LatLng defaultValue )
    {
        // Reads the platform Location's coordinates directly, with no rounding.
        if ( null == location ) return defaultValue;
        return new LatLng( location.getLatitude(), location.getLongitude() );
    }

    /**
     * Converts location to latlng object or defaultValue if location is null.
     */
    public static LatLng toLatLngOrDefault( @Nullable final Location location, final LatLng defaultValue )
    {
        if ( null == location ) return defaultValue;
        return new LatLng( location.getLatitude(), location.getLongitude() );
    }

    /**
     * Converts location to latlng object or (0,0) if location is null.
     */
    public static @NonNull LatLng toLatLngOrDefault( @Nullable final Location location )
    {
        // (0,0) is the fallback, so a null location and a real point at those coordinates give
        // equal results.
        return toLatLngOrDefault( location, new LatLng( 0, 0 ) );
    }

    public static Locale toLocale( @NonNull final Location location )
    {
        final String countryCode = location.getCountryCode();
        // Builds a Locale with an empty language and only a country. For example, code DE gives
        // country DE with no language. A blank code falls back to US.
        return new Locale( "", StringUtil.isNullOrWhitespace( countryCode ) ? "US" : countryCode );
    }

    public static Locale toLocaleOrDefault( @NonNull final Resources resources, @Nullable final Location location )
    {
        if ( null == location )
        {
            // The null case returns the full default locale from resources, language included,
            // while the non-null path gives a country-only locale.
            return LocaleUtil.getDefaultLocale( resources );
        }
        return toLocale( location );
    }
}
