/*
 * Declares wsDeleteFuturePayment, a class with no fields or methods.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

public class wsDeleteFuturePayment {
}
