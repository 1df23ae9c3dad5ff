package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (not served): names an API that a GoogleApiClient is
 * built with; the only one here is Wearable.API.
 */
public final class Api {
}
