/*
 * Declares an empty YandexKassa type with no fields or methods.
 */
package site.brirolia.android.common.models.methods

class YandexKassa
