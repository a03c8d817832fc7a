/*
 * Shows a labelled text input row for each UserInputCell in a form list. onBindViewHolder either
 * runs a full bind or, when a payload arrives, only replaces the units text. bind sets the
 * separator inset and colour, the required-field asterisk, input filters, enabled colours and
 * listeners. It also attaches a text watcher that writes typed text back into the cell's value.
 * The holder keeps that watcher so the next bind can detach it before setText; without this, a
 * recycled row could write into a cell it no longer shows. Taps, the Enter key and the calculate
 * button go to the optional FormCellListener with the adapter position.
 */
package com.seltafen.fitness.ui.genericDelegates

import android.app.Activity
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellFormUserInputBinding
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.sequencelayout.toPx
import com.seltafen.fitness.ui.views.DecimalDigitsInputFilter
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.max

class CellFormInputDelegate(private val clickListener: FormCellListener?) :
    AbsListItemAdapterDelegate<UserInputCell, Cell, CellFormInputDelegate.CellFormInputViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): CellFormInputViewHolder {
        return CellFormInputViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cell_form_user_input, parent, false), clickListener
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is UserInputCell
    }

    override fun onBindViewHolder(item: UserInputCell, holder: CellFormInputViewHolder, payloads: MutableList<Any>) {
        // For a partial update, only the first payload is read, and it is cast to MyPayload. Its
        // inputType string is shown as the units text; the field's input type is left unchanged.
        if (payloads.isNotEmpty()) {
            val payload = payloads[0] as MyPayload
            holder.binding.tvConcatText.text = payload.inputType
        } else
            holder.bind(item)
    }

    class CellFormInputViewHolder(
        itemView: View,
        private val clickListener: FormCellListener?,
        val binding: CellFormUserInputBinding = CellFormUserInputBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Null before the first bind. It keeps the latest attached watcher so the next bind can
         * remove it. A disabled cell adds none, so the reference may still point at an already
         * removed watcher.
         */
        private var valueWatcher: TextWatcher? = null

        fun bind(userInputCell: UserInputCell) {
            with(binding) {
                separatorView.toggleVisibility(!userInputCell.hideSeparator)

                // The calculate button shows only when firestoreKey is "Body_Fat" (case ignored)
                // and the cell asks for it. Otherwise it is hidden, so a recycled row does not
                // keep it.
                if (userInputCell.firestoreKey.equals(
                        "Body_Fat",
                        ignoreCase = true
                    ) && userInputCell.isCalculateValueButtonVisible
                ) {
                    ivValueButton.visibility = View.VISIBLE
                    ivValueButton.setOnClickListener {
                        clickListener?.onImageClicked(userInputCell)
                    }
                } else {
                    ivValueButton.visibility = View.GONE
                }

                // On the last row, the editor action hides the keyboard, clears focus and returns
                // true to consume the action. Other rows clear the listener so the default IME
                // handling applies.
                if (userInputCell.isLastElement) {
                    etValueText.setOnEditorActionListener { v, _, _ ->
                        KeyboardUtil.hideKeyboard(v.context as? Activity)
                        binding.root.clearFocus()
                        true
                    }
                    separatorView.layoutParams = (separatorView.layoutParams as ConstraintLayout.LayoutParams).apply { setMargins(0, 0, 0, 0) }
                } else {
                    etValueText.setOnEditorActionListener(null)

                    //Set margin of 15dp for separator for non last element.(In last element separator must be full width)
                    val layoutParams = binding.separatorView.layoutParams
                    (layoutParams as ConstraintLayout.LayoutParams).setMargins(15.toPx(), 0, 0, 0)
                    // Reassigning layoutParams applies the 15dp inset; the last row resets it to 0
                    // above, so its separator is full width.
                    binding.separatorView.layoutParams = layoutParams

                }
                // Both the error and normal states set the separator and hint colours explicitly,
                // so a recycled row never keeps the previous row's red.
                if (userInputCell.showError) {
                    separatorView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorRed))
                    etValueText.setHintTextColor(ContextCompat.getColor(itemView.context, R.color.colorRed))
                } else {
                    separatorView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.bottom_view_color))
                    etValueText.setHintTextColor(ContextCompat.getColor(itemView.context, R.color.hint_default_color))
                }
                // A row whose key equals the localized "date" string cannot take focus from touch.
                // A tap then fires the click listener below instead of focusing the field for
                // typing.
                etValueText.isFocusableInTouchMode =
                    userInputCell.key != binding.root.context.getString(R.string.date)
                val keyTitle = userInputCell.keyTitle ?: userInputCell.key
                // Only an explicit false marks a field as required; null counts as optional. With
                // keyTitle "Weight" (6 characters), the text is "Weight *" and the red span covers
                // 7..8, the asterisk alone.
                if (userInputCell.isOptional == false) {
                    val content = SpannableString(keyTitle.plus(" *"))
                    content.setSpan(
                        ForegroundColorSpan(Color.RED),
                        max(0, keyTitle.length.plus(2) - 1),
                        max(0, keyTitle.length.plus(2)),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvKeyName.text = content
                } else
                    tvKeyName.text = keyTitle

                // Plain number inputs get only a 10-character limit. Every other input type gets
                // 100 characters plus a decimal filter using numberOfDecimals.
                if (userInputCell.textInputType == InputType.TYPE_CLASS_NUMBER) {
                    etValueText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
                } else
                    etValueText.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(100),
                        DecimalDigitsInputFilter(userInputCell.numberOfDecimals)
                    )

                // Only an Enter key-down is consumed and reported as "next". Other keys return
                // false so normal key handling goes on.
                etValueText.setOnKeyListener(object : View.OnKeyListener {
                    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                        if (event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                            clickListener?.onKeyboardNextClicked(adapterPosition, userInputCell)
                            return true
                        }
                        return false
                    }
                })

                // The watcher of the previous bind is removed before setText, and the tag names the
                // current cell, so only the current cell's watcher writes a value.
                etValueText.removeTextChangedListener(valueWatcher)
                etValueText.tag = userInputCell
                etValueText.hint = userInputCell.valueHint
                // setText runs before the new watcher is attached, so loading the stored value
                // never writes back into the cell.
                etValueText.setText(userInputCell.value)
                tvConcatText.text = userInputCell.units
                etValueText.inputType = userInputCell.textInputType
                etValueText.isEnabled = userInputCell.etEnabled
                // Disabled cells get no watcher, so text set in their field is never copied into
                // the cell's value.
                if (userInputCell.etEnabled)
                    valueWatcher = etValueText.doOnTextChanged { text, _, _, _ ->
                        // Only update the cell this view is currently bound to
                        if (binding.etValueText.tag == userInputCell) {
                            userInputCell.value = text.toString()
                        }
                    }
                if (!userInputCell.etEnabled) {
                    // Both branches set the units and value colours, so a recycled row does not
                    // keep the other state's colour.
                    val disabledColor = binding.root.context.resources.getColor(R.color.text_disable_color)
                    tvConcatText.setTextColor(disabledColor)
                    etValueText.setTextColor(disabledColor)
                } else {
                    val enabledColor = binding.root.context.resources.getColor(R.color.black)
                    tvConcatText.setTextColor(enabledColor)
                    etValueText.setTextColor(enabledColor)
                }

                // The click reports the text now in the field, which can differ from the cell's
                // value when the cell is disabled and has no watcher.
                binding.etValueText.setOnClickListener {
                    clickListener?.onItemClick(
                        binding.etValueText.text.toString(),
                        userInputCell, adapterPosition
                    )
                }

                // Tapping the units label moves focus to the input and opens the keyboard, so the
                // whole row acts as one field.
                tvConcatText.setOnClickListener {
                    binding.etValueText.requestFocus()
                    KeyboardUtil.showKeyboard(it.context as? Activity)
                }
                // isVisible = false makes the row GONE, but the cell still takes its position in
                // the adapter.
                root.isVisible = userInputCell.isCellVisible
            }
        }
    }
}
