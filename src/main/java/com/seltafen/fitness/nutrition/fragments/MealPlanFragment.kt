/*
 * Shows one day's meal or supplement plan as a vertical list and lets the user open, add, remove
 * or save foods in it. Setup reads the arguments written by newInstance, picks the supplement or
 * meal data stream from MealPlanViewModel, and passes each emitted list to a single
 * MealPlanAdapter. The adapter reports taps and add/remove actions through the three listener
 * interfaces this fragment implements, and those handlers forward the changes to the view model.
 * Tapping a food starts FoodDetailActivity with request code 57007, and onActivityResult applies
 * the returned add or remove. The add button either opens a second copy of this fragment in save
 * mode or, in that copy, saves the day and finishes the activity.
 */
package com.seltafen.fitness.nutrition.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentSuggestMealBinding
import com.seltafen.fitness.explore.adapter.MealPlanDetailAdapter
import com.seltafen.fitness.explore.cell.MealFoodInfoCell
import com.seltafen.fitness.nutrition.DocumentCell
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.SupplementItemCell
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.nutrition.adapters.FoodListAdapter
import com.seltafen.fitness.nutrition.adapters.MealPlanAdapter
import com.seltafen.fitness.nutrition.vms.MealPlanViewModel
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.utils.openDocumentChooser
import com.seltafen.fitness.utils.startBrowserWithUrl
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.RecipeDocumentType
import org.koin.android.ext.android.inject

class MealPlanFragment :
    BaseFragment<MealPlanViewModel, FragmentSuggestMealBinding>(),
    FoodListAdapter.OnCellActionListener,
    FoodListAdapter.AddRemoveMealListener,
    MealPlanDetailAdapter.MealPlanDetailInteractionListener {

    /**
     * Koin resolves the view model lazily, on first access.
     */
    override val viewModel: MealPlanViewModel by inject()
    /**
     * Time of the last accepted cell tap, in elapsedRealtime milliseconds. It starts at 0, so the
     * first tap always passes the check in onCellSelected.
     */
    private var lastClickTime: Long = 0

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentSuggestMealBinding.inflate(inflater, container, false)

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        _binding?.run {
            val mealPlanAdapter = MealPlanAdapter(this@MealPlanFragment, this@MealPlanFragment, this@MealPlanFragment)
            listSuggestedMeal.layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
            listSuggestedMeal.adapter = mealPlanAdapter

            arguments?.apply {
                // These keys match the ones newInstance writes. When a key is absent the defaults
                // apply, so dayIndex becomes 0 and both flags become false.
                val weekDocReference = getString("weekDocReference", "")
                val selectedDate = getString("selectedDate", "")
                val dayIndex = getInt("dayIndex", 0)
                val isSupplement = getBoolean(IS_SUPPLEMENT, false)
                val needToSave = getBoolean(CAN_ADD, false)
                textTodayDate.text =
                    DateHelper.getFormattedDate(selectedDate, getString(R.string.today), getString(R.string.yesterday))
                if (isSupplement) {
                    viewModel.supplementCells(weekDocReference, dayIndex).observe(viewLifecycleOwner) {
                        mealPlanAdapter.update(it)
                    }
                } else {
                    // cells(weekDocReference, dayIndex) is called and observed only after
                    // dayWise(selectedDate) emits, and again on every later dayWise emission.
                    viewModel.dayWise(selectedDate).observe(viewLifecycleOwner) {
                        viewModel.cells(weekDocReference, dayIndex).observe(viewLifecycleOwner) {
                            Visibility(it.isNotEmpty(), addMealBtn)
                            mealPlanAdapter.update(it)
                        }
                    }
                }
                viewModel.recipesMediator.observe(viewLifecycleOwner) {

                }

                // A supplement list passes false here. For a meal list, the cells observer also
                // calls Visibility on this button with whether the list has items, so whichever
                // call runs later decides.
                Visibility(!isSupplement, addMealBtn)
                // needToSave is the canAdd flag. Only the copy opened by openMealPlan has it set,
                // so that copy's button saves dayWise and closes the activity, while the first
                // screen's button opens the copy.
                addMealBtn.text = if (needToSave) getString(R.string.save) else getString(R.string.add)
                addMealBtn.setOnClickListener {
                    if (needToSave) {
                        viewModel.saveDayWise()
                        activity?.finish()
                    } else {
                        openMealPlan()
                    }
                }
            }
        }
        view.findViewById<View>(R.id.backButton).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Re-creates this screen with the same week reference, date, day index and supplement flag,
     * but with canAdd set to true. It is added to R.id.main_content as non-stackable and animated.
     */
    fun openMealPlan() {
        arguments?.apply {
            addFragments(
                requireActivity() as BaseActivity<*, *>,
                newInstance(
                    getString("weekDocReference", ""),
                    getString("selectedDate", ""),
                    getInt("dayIndex", 0),
                    getBoolean(IS_SUPPLEMENT, false),
                    true
                ),
                R.id.main_content, true, stackable = false, hasAnimation = true, isResult = true
            )
        }
    }

    override fun onCellSelected(cell: Cell) {
        // Taps that come within 1000 ms of the last accepted tap are dropped. For example, a tap
        // at 5400 after an accepted one at 5000 returns here.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return
        lastClickTime = SystemClock.elapsedRealtime()
        when(cell){
            is FoodItemCell ->{
                cell.food?.let { foodItem ->
                    val intent = Intent(activity, FoodDetailActivity::class.java)
                    // The food extras are written into this fragment's own arguments bundle, and
                    // the whole bundle is then copied into the intent. The intent therefore also
                    // carries weekDocReference, selectedDate, dayIndex and both flags.
                    arguments?.let {
                        it.putParcelable("key_food_item", foodItem)
                        it.putString("key_selected_date", viewModel.getSelectedDay())
                        it.putString("key_selected_category", cell.category)
                        it.putBoolean("key_is_update", cell.isAdded)
                        it.putBoolean("key_is_meal_plan", false)
                        it.putInt("key_day_wise_index", viewModel.getDayWiseIndex(cell))
                        intent.putExtras(it)
                    }
                    // This request code must match the check in onActivityResult, or the returned
                    // result is ignored.
                    startActivityForResult(intent, 57007)
                    activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                }
            }
            is SupplementItemCell ->{
               // A supplement cell opens SupplementDetailsFragment only when both recipeWrap and
               // remotePath are present. Otherwise the tap does nothing.
               cell.recipeWrap?.let {  recipeWrap ->
                   recipeWrap.remotePath?.let {
                       addFragments(
                           requireActivity() as BaseActivity<*, *>,
                           SupplementDetailsFragment.newInstance(
                               supplementDocRef = it
                           ),
                           R.id.main_content, true, stackable = true, hasAnimation = false, isResult = true
                       )
                   }
               }
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with RESULT_OK, this request code and a data intent are applied. A result
        // without a key_food_item parcelable is also ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 57007 && data != null) {
            data.getParcelableExtra<Food>("key_food_item")?.let {
                // When key_food_removed is true, the food is removed using its category, with a
                // missing category passed as an empty string. In every other case the food is
                // added with a category that may be null.
                if (data.getBooleanExtra("key_food_removed", false))
                    viewModel.removeFoodItem(it, data.getStringExtra("key_selected_category") ?: "")
                else viewModel.addFoodFromDetails(it, data.getStringExtra("key_selected_category"))
            }

        }
    }

    /**
     * Only FoodItemCell instances change the plan; other cell types are ignored. The same holds
     * for onItemRemoved.
     */
    override fun onItemAdded(cell: Cell) {
        if (cell is FoodItemCell){
            viewModel.addFoodItem(cell)
        }
    }

    override fun onItemRemoved(cell: Cell) {
        if (cell is FoodItemCell){
            viewModel.removeFoodItem(cell)
        }
    }

    override fun onFoodClicked(cell: MealFoodInfoCell) {

    }

    /**
     * A DocumentCell with a qualified URL opens in the browser when its type equals the LINK value
     * and in the document chooser for any other type. Without a qualified URL, the path is
     * appended to a fixed base address and opened in the chooser. That branch uses
     * requireActivity, which throws when the fragment is detached, whereas the other branches skip
     * the call in that case.
     */
    override fun onFoodDocumentClick(cell: Cell) {
        if (cell is DocumentCell) {
            if (cell.hasQualifiedUrl) {
                val path = cell.documentPath
                if (cell.documentType == RecipeDocumentType.LINK.value) {
                    activity?.startBrowserWithUrl(path)
                } else {
                    activity?.openDocumentChooser(path)
                }
            } else {
                val path = cell.documentPath
                requireActivity().openDocumentChooser(
                    "https://cdn-files.app.example/${path}")
            }

        }
    }

    override fun onCellLongPress(cell: Cell) {

    }


    companion object {
        const val IS_SUPPLEMENT = "key_is_supplement"
        const val CAN_ADD = "key_can_add"
        /**
         * Builds the arguments bundle that viewInitialization and openMealPlan read back. For
         * example, newInstance(ref, date, 3) stores dayIndex 3 with both the supplement and canAdd
         * flags false.
         */
        fun newInstance(
            weekDocReference: String,
            date: String,
            dayIndex: Int,
            isSupplement: Boolean = false,
            canAdd: Boolean = false
        ): MealPlanFragment {
            val fragment = MealPlanFragment()
            val bundle = Bundle()
            bundle.putString("weekDocReference", weekDocReference)
            bundle.putString("selectedDate", date)
            bundle.putInt("dayIndex", dayIndex)
            bundle.putBoolean(IS_SUPPLEMENT, isSupplement)
            bundle.putBoolean(CAN_ADD, canAdd)
            fragment.arguments = bundle
            return fragment
        }
    }
}
