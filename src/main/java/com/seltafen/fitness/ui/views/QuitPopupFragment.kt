/*
 * Shows a confirmation dialog whose title, message, button labels, cancelability and
 * negative-button style all come from the fragment's arguments bundle. viewInitialization reads
 * the bundle and wires both buttons to the two listener properties. onStart and
 * onConfigurationChanged both size the window to 85% of the screen width with wrapped height and a
 * transparent window background.
 */
package com.seltafen.fitness.ui.views

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.extension.getColorFromRes
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.PlainDialogFragment
import com.seltafen.fitness.ui.databinding.FragmentQuitPopupBinding
import com.seltafen.fitness.ui.extension.setViewBackgroundWithoutResettingPadding

class QuitPopupFragment : PlainDialogFragment<FragmentQuitPopupBinding>() {

    /**
     * Both default to no-ops, so a click with no listener assigned still dismisses the dialog.
     */
    var positiveClickListener: () -> Unit = {}
    var negativeClickListener: () -> Unit = {}

    override fun onStart() {
        super.onStart()
        // toInt truncates, so a width of 1081 gives 918.85 and a window width of 918.
        val width: Double = getScreenWidth() * 0.85
        dialog?.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Repeats the sizing from onStart because the screen width can change, for example on
     * rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val width: Double = getScreenWidth() * 0.85
        dump("sffffffd : $width")
        dialog?.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentQuitPopupBinding {
        return FragmentQuitPopupBinding.inflate(inflater, container, false)

    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Skips all setup if the binding is absent; requireArguments throws if the fragment has no
        // bundle.
        val binding = _binding ?: return
        val bundle = requireArguments()


        val title = bundle.getString("title")
        val message = bundle.getString("message")
        // A missing key leaves the dialog cancelable.
        val cancelable = bundle.getBoolean("cancelable", true)
        val positiveBtnTxt = bundle.getString("positive_btn_txt")
        val negativeBtnTxt = bundle.getString("negative_btn_txt")
        val isNegativeBtnPositive = bundle.getBoolean("is_nagative_btn_positive")

        binding.title.text = title
        binding.message.text = message

        binding.btnYes.text = positiveBtnTxt
        // A null or empty label hides that button entirely.
        binding.btnNo.visibility = if (negativeBtnTxt.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.btnYes.visibility =
            if (positiveBtnTxt.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.btnNo.text = negativeBtnTxt
        isCancelable = cancelable

        // When set, the negative button gets the shaped drawable and keeps its padding; otherwise
        // its background is only transparent.
        if (isNegativeBtnPositive) {
            binding.btnNo.setViewBackgroundWithoutResettingPadding(R.drawable.negative_button_shape)
        } else {
            binding.btnNo.setBackgroundColor(
                requireContext().getColorFromRes(R.color.transparent)
            )
        }

        // The positive listener runs before dismiss, whereas the negative handler dismisses first
        // and then calls its listener.
        binding.btnYes.setOnClickListener {
            positiveClickListener.invoke()
            dismiss()
        }

        binding.btnNo.setOnClickListener {
            dismiss()
            negativeClickListener.invoke()
        }
    }

}
