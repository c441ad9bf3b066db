/*
 * Applies a campaign's transforms to the fields and buttons of the current page and decides where
 * a button press leads. When a field changes, applyTransforms enables or disables the targets of
 * transforms that come from that field, asking isFieldEnabledBy and isButtonEnabledBy whether
 * another field also enables them. It then notifies the listener and clears the buttons' loading
 * state. A button press picks a navigation transform, checks required fields, and then either
 * reports the last page or navigates with a PageResult built from the fields. The fields and
 * buttons lists must be filled before use; lookups match on info.id and return the first match.
 */
package app.survey

import android.util.Log
import android.view.View
import disposables.DisposableContainer
import ru.uxfeedback.sdk.api.network.entities.BaseResult
import ru.uxfeedback.sdk.api.network.entities.Campaign
import ru.uxfeedback.sdk.api.network.entities.PageResult
import ru.uxfeedback.sdk.api.network.entities.PageType
import ru.uxfeedback.sdk.api.network.entities.Transforms

// Transform actions are compared by ordinal: 0 changes fields and buttons, 1 selects the next page.
// Rule ordinals: 0 - the source field has one of the listed values, 1 - it is not empty, 2 - it is empty.
class TransformController(
    private val campaign: Campaign,
    private val campaignPages: CampaignPages,
    private val pageResultListener: PageResultListener,
    private val compositeDisposable: DisposableContainer
) : TransformListener {

    var fields = mutableListOf<BaseField>()
    var buttons = mutableListOf<BaseButton>()

    fun findFieldById(id: String): BaseField? {
        return fields.find { it.info.id == id }
    }

    fun findButtonById(id: String): BaseButton? {
        return buttons.find { it.info.id == id }
    }

    override fun onButtonPressed(baseButton: BaseButton) {
        Log.d(TransformController::class.simpleName, baseButton.toString())
        val transforms = this.campaign.transforms ?: return
        // the last page transform whose rule holds wins; one without a known rule
        // is taken only while nothing has been chosen yet
        var transform: Transforms? = null
        // Only transforms whose source is the current page are taken, and this is read again on
        // every press.
        for (candidate in transforms.filter { it.fromPage == campaignPages.currentPage().id }) {
            if (candidate.action.ordinal != 1) continue
            // A null rule also falls to the else branch.
            val ruleHolds = when (candidate.rule?.ordinal) {
                0 -> {
                    val fromField = candidate.fromField?.let { findFieldById(it) }
                    // Rule 0 holds when any listed value is selected. For example, values
                    // ["a","b"] with "b" selected holds; a missing source field fails.
                    fromField != null && candidate.value?.stringArrayValues?.any { value ->
                        fromField.selectedValues().contains(value)
                    } == true
                }
                // A source field that cannot be found makes rules 1 and 2 fail.
                1 -> candidate.fromField?.let { findFieldById(it) }?.currentValues()?.isNotEmpty() == true
                2 -> candidate.fromField?.let { findFieldById(it) }?.currentValues()?.isEmpty() == true
                else -> transform == null
            }
            if (ruleHolds) {
                transform = candidate
            }
        }

        // True while a visible required field is empty. The press then
        // only sets every button to loading, and applyTransforms clears that again.
        if (hasEmptyRequiredField()) {
            buttons.forEach { it.setLoading(true) }
            return
        }

        // This check comes after the required-field check, so the last page also needs its
        // required fields filled.
        if (campaignPages.currentPage().type == PageType.LAST) {
            pageResultListener.onLastPage()
            return
        }

        // transform stays null when no candidate qualified.
        val toPage: String = transform?.toPage ?: String.reportMissing()

        Int.reportInfo()

        // Navigation always sends page label 0.
        pageResultListener.navigateTo(toPage, buildPageResult(0))
    }

    fun buildPageResult(pageLabelId: Int): PageResult {
        val results = mutableListOf<BaseResult>()
        // Results keep the order of fields, and fields with no value present are left out.
        for (field in fields) {
            if (field.result.isValuePresent) {
                results.add(field.result)
            }
        }

        return PageResult(
            campaignPages.currentPage().id,
            pageLabelId,
            results.toTypedArray()
        )
    }

    // returns true when some visible required field is still empty
    fun hasEmptyRequiredField(): Boolean {
        var allRequiredFieldsFilled = true
        for (field: BaseField in fields) {
            var isNotEmpty = false
            // Required fields that are not visible, and fields that are not required, count as
            // filled.
            if (field.info.required == true && field.view.visibility == View.VISIBLE) {
                // The loop never stops early, so every visible required field gets its empty state
                // set and refreshed, not just the first empty one.
                field.isEmpty = field.selectedValues().isEmpty()
                field.refresh()
                isNotEmpty = !field.isEmpty
            } else {
                isNotEmpty = true
            }
            allRequiredFieldsFilled = allRequiredFieldsFilled && isNotEmpty
        }
        return !allRequiredFieldsFilled
    }

    override fun onFieldChanged(baseField: BaseField) {
        applyTransforms(baseField)
    }

    // whether a transform from another field of this page enables the button
    fun isButtonEnabledBy(button: BaseButton, field: BaseField): Boolean {
        // Transforms whose action ordinal is not 0 are skipped, as are transforms with other rules
        // or a source field that cannot be found. The first one with rule 0 or 1 decides the
        // result, because return leaves the whole function from inside the inline forEach. If none
        // decides, the result is false.
        var enabled = false

        campaign.transforms
            ?.filter { it.fromPage == campaignPages.currentPage().id }
            ?.filter { it.toButton == button.info.id }
            ?.filter { it.fromField != field.info.id }
            ?.forEach {
                if (it.action.ordinal != 0) return@forEach
                when (it.rule?.ordinal) {
                    1 -> {
                        val fromField: BaseField = findFieldById(it.fromField ?: String.reportMissing()) ?: return@forEach
                        enabled = fromField.currentValues().isEmpty()
                        // Rule 1 returns true when the other field has current values.
                        return !enabled
                    }
                    0 -> {
                        val fromField: BaseField = findFieldById(it.fromField ?: String.reportMissing()) ?: return@forEach
                        // enabled is still false here, because any earlier assignment returned at
                        // once; a missing value list therefore gives false.
                        val values = it.value?.stringArrayValues ?: return enabled
                        enabled = values.map { value ->
                            fromField.selectedValues().contains(value)
                        }.any { value -> value }
                        return enabled
                    }
                }
            }
        return enabled
    }

    // whether a transform from another field of this page enables the field
    fun isFieldEnabledBy(field: BaseField, thisField: BaseField): Boolean {
        // Works the same as isButtonEnabledBy, but matches transforms by toField.
        var enabled = false

        campaign.transforms
            ?.filter { it.fromPage == campaignPages.currentPage().id }
            ?.filter { it.toField == field.info.id }
            ?.filter { it.fromField != thisField.info.id }
            ?.forEach {
                if (it.action.ordinal != 0) return@forEach
                when (it.rule?.ordinal) {
                    1 -> {
                        val fromField: BaseField = findFieldById(it.fromField ?: String.reportMissing()) ?: return@forEach
                        enabled = fromField.currentValues().isEmpty()
                        // This returns true when the other field has current values.
                        return !enabled
                    }
                    0 -> {
                        val fromField: BaseField = findFieldById(it.fromField ?: String.reportMissing()) ?: return@forEach
                        val values = it.value?.stringArrayValues ?: return enabled
                        enabled = values.map { value ->
                            fromField.selectedValues().contains(value)
                        }.any { value -> value }
                        return enabled
                    }
                }
            }
        return enabled
    }

    fun applyTransforms(field: BaseField) {
        Log.d(TransformController::class.simpleName, field.toString())
        campaign.transforms
            ?.filter { it.fromPage == campaignPages.currentPage().id }
            ?.filter { it.fromField == field.info.id }
            ?.forEach {
                if (it.action.ordinal != 0) return@forEach
                // Rules other than 0 and 1 change nothing in this method.
                when (it.rule?.ordinal) {
                    1 -> {
                        val iterationField: BaseField? = it.toField?.let { id -> findFieldById(id) }
                        if (iterationField != null) {
                            // A target field is enabled while the source has any value, or while
                            // another transform enables it.
                            iterationField.updateEnabled(!field.currentValues().isEmpty()
                                || isFieldEnabledBy(iterationField, field))
                        }
                        val button: BaseButton? = it.toButton?.let { id -> findButtonById(id) }
                        if (button != null) {
                            val isEnabled = !field.currentValues().isEmpty() ||
                                isButtonEnabledBy(button, field)
                            button.setEnabled(isEnabled)
                        }
                    }
                    0 -> {
                        val iterationField: BaseField? = it.toField?.let { id -> findFieldById(id) }
                        if (iterationField != null) {
                            val isEnabledByOther = isFieldEnabledBy(iterationField, field)
                            // Example: values ["yes"] with "yes" selected gives true and enables
                            // the target; no value list counts as false.
                            val isValueFulfilled = it.value?.stringArrayValues?.map { value ->
                                field.selectedValues().contains(value)
                            }?.any { value -> value } ?: false
                            val isEnabled = isValueFulfilled || isEnabledByOther

                            if (!isEnabled) {
                                // The source field records, by transform id, whether each
                                // transform currently holds.
                                field.markPending(it.id)
                            } else {
                                field.markApplied(it.id)
                            }

                            iterationField.updateEnabled(isEnabled)
                        }
                        val button: BaseButton? = it.toButton?.let { id -> findButtonById(id) }
                        if (button != null) {
                            val isEnabledByOther = isButtonEnabledBy(button, field)
                            val isValueFulfilled = it.value?.stringArrayValues?.map { value ->
                                field.selectedValues().contains(value)
                            }?.any { value -> value } ?: false
                            val isEnabled = isValueFulfilled || isEnabledByOther

                            if (!isEnabled) {
                                field.markPending(it.id)
                            } else {
                                field.markApplied(it.id)
                            }

                            button.setEnabled(isEnabled)
                        }
                    }
                }
            }
        // The listener is told only after every target has been updated.
        pageResultListener.onFieldChanged(field)

        // This clears the loading state that onButtonPressed sets when a required field is empty.
        buttons.forEach { it.setLoading(false) }
    }
}
