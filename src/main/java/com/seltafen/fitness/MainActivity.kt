/*
 * Hosts the meal plan screen in main_content, built from the launch intent's extras, and passes a
 * manage-subscription link on to openManageSubscription.
 */
package com.seltafen.fitness

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.databinding.ActivityMainBinding
import com.seltafen.fitness.nutrition.fragments.MealPlanFragment
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.utils.deeplink.openManageSubscription

/**
 * The launcher: shows the meal plan day that its intent's extras name, under the keys that
 * MealPlanFragment.newInstance writes, and opens the manage-subscription deep link.
 */
class MainActivity : BaseActivity<Nothing?, ActivityMainBinding>() {

    override val viewModel: Nothing? = null

    override fun getBindingView(inflater: LayoutInflater) = ActivityMainBinding.inflate(inflater)

    override fun viewInitialization(savedInstanceState: Bundle?) {
        // When the activity is recreated, the fragment manager restores the fragment it already
        // holds, so adding one here would show a second copy.
        if (savedInstanceState != null) return
        // Without extras, every argument takes its default: empty reference and date, day 0, and
        // both flags false.
        val extras = intent.extras ?: Bundle()
        supportFragmentManager.beginTransaction().replace(
            R.id.main_content,
            MealPlanFragment.newInstance(
                extras.getString("weekDocReference", ""),
                extras.getString("selectedDate", ""),
                extras.getInt("dayIndex", 0),
                extras.getBoolean(MealPlanFragment.IS_SUPPLEMENT, false),
                extras.getBoolean(MealPlanFragment.CAN_ADD, false)
            )
        ).commit()
        // This sits inside the first-creation branch, so a rotation does not open the subscription
        // screen again; any other host, or no data, does nothing.
        if (intent.data?.host == MANAGE_SUBSCRIPTION_HOST) openManageSubscription(this)
    }

    companion object {
        const val MANAGE_SUBSCRIPTION_HOST = "manage-subscription"
    }
}
