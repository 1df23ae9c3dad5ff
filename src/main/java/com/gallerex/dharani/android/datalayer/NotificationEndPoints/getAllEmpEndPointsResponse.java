/*
 * Declares a public class that has no fields or methods of its own.
 */
package com.gallerex.dharani.android.datalayer.NotificationEndPoints;

public class getAllEmpEndPointsResponse {
}
