/*
 * Reacts to a campaign's lifecycle callbacks. As fields are filled it caches their answers. On
 * start it reports a visit and may drop the campaign from the loaded map. On finish it uploads
 * screenshots and answers, notifies the external listener, and then calls the finish listener.
 * Every lateinit collaborator must be assigned before the first callback, because reading an
 * unassigned one throws. fieldAnswers carries state between callbacks: it fills from the first
 * filled field and is cleared when a campaign finishes.
 */
package app.survey

import ru.uxfeedback.sdk.api.network.entities.Campaign
import ru.uxfeedback.sdk.api.network.entities.CampaignPagesResult
import ru.uxfeedback.sdk.api.network.entities.RequestType

/**
 * Обрабатывает события кампании и передает данные
 * */
class CampaignEventHandler : CampaignEventsListener {


    //region properties
    val fieldAnswers = mutableMapOf<String, Array<String>>()
    lateinit var externalListenerHelper: ExternalListenerHelper
    /**
     * Keyed by the first targeting value, which is the key removed below when a campaign starts.
     */
    lateinit var loadedCampaigns: MutableMap<String, Campaign>
    lateinit var networkManager: NetworkManager
    lateinit var logEvent: EventLogger
    lateinit var sdkProperties: SdkProperties
    lateinit var campaignFinishListener: CampaignFinishListener
    lateinit var sdkSettings: SdkSettingsHolder
    //endregion


    //region lifecycle events
    override fun onFieldFilled(campaign: Campaign, baseField: BaseField) {
        // Answers are cached only while the fields event setting is on. Keys are field ids, so
        // filling the same field again overwrites its earlier answers.
        if (sdkSettings.settings.fieldsEventEnabled) {
            fieldAnswers[baseField.field.id] = baseField.answers()
        }
    }

    override fun onCampaignStarted(campaign: Campaign) {
        logEvent(LogEventType.CAMPAIGN_STARTED, "${campaign.targeting[0].value} (id = ${campaign.campaignId})")
        externalListenerHelper.listener()?.uxFbOnStartCampaign(campaign.campaignId, campaign.targeting[0].value)
        networkManager.send(RequestType.POST_VISITS, campaign.campaignId)

        // When the first targeting is not multi-visited, the campaign is removed from
        // loadedCampaigns and can no longer be looked up there.
        campaign.targeting.firstOrNull()?.run {
            if (!isMultiVisited) {
                loadedCampaigns.remove((campaign.targeting[0].value))
            }
        }
    }

    override fun onCampaignFinished(result: CampaignPagesResult, campaign: Campaign, success: Boolean) {

        // Properties are attached before the result is queued for sending at the end of this
        // method.
        result.properties = sdkProperties.build()

        result.screenshots.run {
            forEach {
                networkManager.send(RequestType.POST_SCREENSHOT, it)
            }
        }

        if (success) {
            externalListenerHelper.listener()?.uxFbOnFinishCampaign(campaign.campaignId, campaign.targeting[0].value)
            logEvent(LogEventType.CAMPAIGN_FINISH, "(id = ${result.campaignId})")
        } else {
            // A terminated campaign reports answered pages against total pages, for example 2 of
            // 5.
            externalListenerHelper.listener()?.uxFbOnTerminateCampaign(campaign.campaignId, campaign.targeting[0].value, result.pages.size, campaign.pages.size)
            logEvent(LogEventType.CAMPAIGN_TERMINATED, "(id = ${result.campaignId})", result.pages.size.toString(), campaign.pages.size.toString())
        }

        if (fieldAnswers.isNotEmpty()) {
            // Runs only if at least one answer was cached. Each field's answers are comma-joined
            // for the log, so ["a","b"] becomes "a,b".
            logEvent(LogEventType.EVENT_FIELDS, campaign.campaignId.toString(), fieldAnswers.mapValues { it.value.joinToString(",") }.toString())

            externalListenerHelper.listener()?.uxFbOnFieldsEvent(campaign.campaignId, campaign.targeting[0].value, fieldAnswers)

            // Clearing after reporting keeps this campaign's answers out of the next campaign's
            // fields event.
            fieldAnswers.clear()
        }
        networkManager.send(RequestType.POST_ANSWERS, result)
        // Runs last, after screenshots and answers have been passed to networkManager.
        campaignFinishListener.onFinish()
    }
    //endregion
}
