/*
 * Builds the input form for a body-fat calculator and publishes it through LiveData. It also saves
 * entered waist, hip and neck values to SharedPreferences. getFields converts any prefilled
 * measurements to local units and builds the form in this order: an optional gender spinner,
 * height, waist, an optional hip field, neck, and a calculate button. A text field or a feet/inch
 * spinner is chosen for height from the height unit system. bodyFatDataInPreference works
 * separately from getFields and only writes three string keys.
 */
package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.profile.onboarding.cell.HeightSpinnerCell
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.genericCells.BaseButtonCell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputCellSpinner
import com.seltafen.repository.components.UnitSystem
import com.seltafen.repository.components.heightNotation
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.localUnitSystem
import com.seltafen.repository.data.SUBTYPES
import com.seltafen.repository.util.UnitUtils

class BodyFatCalculatorViewModel(val app: Application, val preference: SharedPreferences) :
    BaseScopeViewModel(app) {
    /**
     * One LiveData instance is reused, so every getFields call posts a new list to the same object
     * that earlier callers may already be observing.
     */
    private val bodyFatFields: MutableLiveData<List<Cell>> = MutableLiveData()
    fun getFields(gender: String?, prefilledData: HashMap<SUBTYPES, Double?>): LiveData<List<Cell>> {
        // Height becomes notation text here; the metric branch shows it as a number and the
        // imperial branch splits it into feet and inches.
        val height = prefilledData[SUBTYPES.HEIGHT]?.let {
            heightNotation(localUnit(it, "height"))
        }
        val waist = prefilledData[SUBTYPES.WAIST]?.let {
            localUnit(it,"length")
        }
        val neck = prefilledData[SUBTYPES.NECK]?.let {
            localUnit(it,"length")
        }
        val hips = prefilledData[SUBTYPES.HIPS]?.let {
            localUnit(it,"length")
        }

        val fieldsList = ArrayList<Cell>()
        // The spinner appears unless gender is exactly "Male" or "Female", since this match is
        // case-sensitive; the hip check further down ignores case, so "female" gets both the
        // spinner and the hip cell.
        if (gender.isNullOrEmpty() || (gender != "Male" && gender != "Female")) {
            val genders = arrayOf(app.getString(R.string.genderMale), app.getString(R.string.genderFemale))
            val genderCell = UserInputCellSpinner("Gender", genders.toMutableList())
            fieldsList.add(genderCell)
        }
        if (localUnitSystem("height") == UnitSystem.METRIC.unitName){
            // A whole value drops its ".0", so "170.0" shows as "170"; other values go through
            // format(2), and a missing height gives an empty field.
            val heightCell = UserInputCell(
                app.getString(R.string.height),
                if (height?.endsWith(".0") == true) height.replace(".0", "") else height?.format(2) ?: "",
                "0", UnitUtils.getUnitTypeFromUnitString(
                    "height").unit, UnitUtils.getUnitTypeFromUnitString("height"),
                textInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
            )
            fieldsList.add(heightCell)
        }else{
            // Splits at the first apostrophe, so 5'11" gives "5" and 11 once the inch mark is
            // removed; a missing or unparsable part falls back to 5 ft 5 in.
            val heightArr = height?.split("'", limit = 2)
            val heightCell = HeightSpinnerCell(
                title = app.getString(R.string.height),
                heightFt = heightArr?.getOrNull(0)?.toIntOrNull() ?: 5,
                heightInch = heightArr?.getOrNull(1)?.replace("\"", "")?.toIntOrNull() ?: 5,
            )
            fieldsList.add(heightCell)
        }

        // Waist is a Double, so 80.0 prints as "80.0" and shows as "80"; other values are
        // formatted to two decimals.
        val waistCell = UserInputCell("Waist (at navel)",
            if (waist?.toString()?.endsWith(".0") == true) waist.toString().replace(".0", "") else waist?.format(2) ?: "",
            "0", UnitUtils.getUnitTypeFromUnitString("length").unit, UnitUtils.getUnitTypeFromUnitString("length"),
            textInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)
        fieldsList.add(waistCell)
        // The hip cell sits between waist and neck, and only a case-insensitive "Female" adds it.
        if (gender != null && gender.equals("Female", true)) {
            fieldsList.add(getHipCell(hips))
        }
        val neckCell = UserInputCell("Neck (at narrowest)",
            if (neck?.toString()?.endsWith(".0") == true) neck.toString().replace(".0", "") else neck?.format(2) ?: "",
            "0", UnitUtils.getUnitTypeFromUnitString("length").unit, UnitUtils.getUnitTypeFromUnitString("length"),
            textInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)
        fieldsList.add(neckCell)

        val buttonCell = BaseButtonCell(app.getString(R.string.calculate))
        fieldsList.add(buttonCell)
        // postValue delivers the list to observers later on the main thread, so the returned
        // LiveData may not hold this list yet when the method returns.
        bodyFatFields.postValue(fieldsList)
        return bodyFatFields
    }

    /**
     * This cell is marked as the last element, so the input delegate does not apply its 15dp
     * start inset to the bottom line.
     */
    fun getHipCell(hips: Double?): UserInputCell {
        return UserInputCell(
            "Hip (at widest)",
            if (hips?.toString()?.endsWith(".0") == true) hips.toString().replace(".0", "") else hips?.format(2) ?: "",
            "0",
            UnitUtils.getUnitTypeFromUnitString("length").unit,
            UnitUtils.getUnitTypeFromUnitString("length"),
            textInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER,
            isLastElement = true,
        )
    }
    /**
     * A null measurement is stored as an empty string and any other as Double.toString text; apply
     * writes asynchronously.
     */
    fun bodyFatDataInPreference(waist: Double?, hips: Double?, neck: Double?){
        preference.edit()
            .putString("waist_value",waist?.toString() ?: "")
            .putString("hip_value",hips?.toString() ?: "")
            .putString("neck_value",neck?.toString() ?: "").apply()
    }
}
