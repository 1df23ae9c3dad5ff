/*
 * Declares an empty class in this package, with no fields or methods.
 */
package com.gallerex.dharani.android.datalayer.NotificationSubscriptions;

public class updateCaseEntityNotiSubscriptionsResponse {
}
