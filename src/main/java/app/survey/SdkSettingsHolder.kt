/*
 * Implements the public UXFbSettings interface as a thin view over a single SdkSettingsData
 * instance. Each property getter and setter reads or writes the matching field of settings, so a
 * change made through the interface is visible to code holding settings directly, and the reverse.
 * applySettings copies all fourteen values from another UXFbSettings in one locked call.
 * CampaignEventHandler, for example, reads fieldsEventEnabled through settings.
 */
package app.survey

import ru.uxfeedback.pub.sdk.UXFbSettings

class SdkSettingsHolder : UXFbSettings {
    /**
     * A val, so the reference never changes while its fields are rewritten. Code holding this
     * object therefore always sees the latest values.
     */
    val settings = SdkSettingsData()

    override var debugEnabled: Boolean
        get() = settings.debugEnabled
        set(debugEnabled) {
            this.settings.debugEnabled = debugEnabled
        }

    override var fieldsEventEnabled: Boolean
        get() = settings.fieldsEventEnabled
        set(fieldsEventEnabled) {
            this.settings.fieldsEventEnabled = fieldsEventEnabled
        }

    /**
     * Stored exactly as given. No range check happens in this holder, so zero or negative values
     * pass through.
     */
    override var reconnectTimeout: Int
        get() = settings.reconnectTimeout
        set(reconnectTimeout) {
            this.settings.reconnectTimeout = reconnectTimeout
        }

    override var reconnectCount: Int
        get() = settings.reconnectCount
        set(reconnectCount) {
            this.settings.reconnectCount = reconnectCount
        }

    override var socketTimeout: Int
        get() = settings.socketTimeout
        set(socketTimeout) {
            this.settings.socketTimeout = socketTimeout
        }

    override var slideInUiBlocked: Boolean
        get() = settings.slideInUiBlocked
        set(slideInUiBlocked) {
            this.settings.slideInUiBlocked = slideInUiBlocked
        }

    /**
     * Color, opacity and blur values are plain Ints, stored without conversion or clamping.
     */
    override var slideInUiBlackoutColor: Int
        get() = settings.slideInUiBlackoutColor
        set(slideInUiBlackoutColor) {
            this.settings.slideInUiBlackoutColor = slideInUiBlackoutColor
        }

    override var slideInUiBlackoutOpacity: Int
        get() = settings.slideInUiBlackoutOpacity
        set(slideInUiBlackoutOpacity) {
            this.settings.slideInUiBlackoutOpacity = slideInUiBlackoutOpacity
        }

    override var slideInUiBlackoutBlur: Int
        get() = settings.slideInUiBlackoutBlur
        set(slideInUiBlackoutBlur) {
            this.settings.slideInUiBlackoutBlur = slideInUiBlackoutBlur
        }

    override var popupUiBlackoutColor: Int
        get() = settings.popupUiBlackoutColor
        set(popupUiBlackoutColor) {
            this.settings.popupUiBlackoutColor = popupUiBlackoutColor
        }

    override var popupUiBlackoutOpacity: Int
        get() = settings.popupUiBlackoutOpacity
        set(popupUiBlackoutOpacity) {
            this.settings.popupUiBlackoutOpacity = popupUiBlackoutOpacity
        }

    override var popupUiBlackoutBlur: Int
        get() = settings.popupUiBlackoutBlur
        set(popupUiBlackoutBlur) {
            this.settings.popupUiBlackoutBlur = popupUiBlackoutBlur
        }

    override var startGlobalDelayTimer: Int
        get() = settings.startGlobalDelayTimer
        set(startGlobalDelayTimer) {
            this.settings.startGlobalDelayTimer = startGlobalDelayTimer
        }

    /**
     * Any string is accepted, including an empty one. This holder does not validate it.
     */
    override var apiUrlDedicated: String
        get() = settings.apiUrlDedicated
        set(apiUrlDedicated) {
            this.settings.apiUrlDedicated = apiUrlDedicated
        }

    /**
     * Locking serializes whole copies, so two concurrent calls cannot leave a mix of fields from
     * two sources.
     */
    @Synchronized
    fun applySettings(settings: UXFbSettings?) {
        // A null argument leaves every current value unchanged.
        settings?.let {
            // Fields are copied into the existing object rather than replacing it, so holders of
            // the settings reference keep seeing updates.
            this.settings.debugEnabled = it.debugEnabled
            this.settings.fieldsEventEnabled = it.fieldsEventEnabled
            this.settings.reconnectTimeout = it.reconnectTimeout
            this.settings.reconnectCount = it.reconnectCount
            this.settings.socketTimeout = it.socketTimeout
            this.settings.slideInUiBlocked = it.slideInUiBlocked
            this.settings.slideInUiBlackoutColor = it.slideInUiBlackoutColor
            this.settings.slideInUiBlackoutOpacity = it.slideInUiBlackoutOpacity
            this.settings.slideInUiBlackoutBlur = it.slideInUiBlackoutBlur
            this.settings.popupUiBlackoutColor = it.popupUiBlackoutColor
            this.settings.popupUiBlackoutOpacity = it.popupUiBlackoutOpacity
            this.settings.popupUiBlackoutBlur = it.popupUiBlackoutBlur
            this.settings.startGlobalDelayTimer = it.startGlobalDelayTimer
            this.settings.apiUrlDedicated = it.apiUrlDedicated
        }

    }
}
