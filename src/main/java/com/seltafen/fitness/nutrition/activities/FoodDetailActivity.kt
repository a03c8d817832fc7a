/*
 * Reads the food, category and update flag from the starting intent and fills the binding with
 * them. It builds the result from those same values, so the caller gets back what it sent, plus
 * key_food_removed.
 */
package com.seltafen.fitness.nutrition.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityFoodDetailBinding
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.repository.data.Food

/**
 * Shows the food in key_food_item with one button: Add, or Remove when key_is_update. The button
 * returns RESULT_OK with the food, its category and whether it was removed.
 */
class FoodDetailActivity : BaseActivity<Nothing?, ActivityFoodDetailBinding>() {

    override val viewModel: Nothing? = null

    override fun getBindingView(inflater: LayoutInflater) = ActivityFoodDetailBinding.inflate(inflater)

    override fun viewInitialization(savedInstanceState: Bundle?) {
        // If an extra is missing, food or category is null; it shows as empty text and is passed
        // back as null.
        val food = intent.getParcelableExtra<Food>("key_food_item")
        val category = intent.getStringExtra("key_selected_category")
        val isUpdate = intent.getBooleanExtra("key_is_update", false)
        // BaseActivity.onCreate sets _binding before calling this method, so run always executes
        // here.
        _binding?.run {
            tvFoodName.text = food?.name
            tvFoodCategory.text = category
            btnFoodAction.setText(if (isUpdate) R.string.meal_remove else R.string.add)
            btnFoodAction.setOnClickListener {
                // key_food_removed repeats isUpdate: the Remove button reports a removal, the Add
                // button does not.
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("key_food_item", food)
                        .putExtra("key_selected_category", category)
                        .putExtra("key_food_removed", isUpdate)
                )
                // Finishes right after setting the result, so the caller receives the result when
                // this screen closes.
                finish()
            }
        }
    }
}
