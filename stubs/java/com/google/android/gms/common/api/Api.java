/*
 * Stand-in for Google Play services' Api (not served): names an API that a GoogleApiClient is
 * built with; the only one here is Wearable.API.
 */
package com.google.android.gms.common.api;

public final class Api {
}
