/*
 * Declares a class with an empty companion object and no members.
 */
package site.brirolia.android.data.payments

class PaymentResponseMapper {
    companion object {
    }
}
