// Plain billing stand-in for the YooKassa checkout SDK (not served): the checkout's accent colour.
package ru.yoomoney.sdk.kassa.payments.ui.color

class ColorScheme(val primaryColor: Int)
