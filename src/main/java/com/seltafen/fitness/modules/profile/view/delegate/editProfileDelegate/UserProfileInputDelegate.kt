/*
 * Shows UserInputCell items in a list as a labelled text field with an optional unit suffix,
 * divider lines and red error colouring, and writes typing back into the cell. Each view holder
 * gets one EditTextListener when it is created, and every bind points that listener at the current
 * item and position. Edits therefore update the cell now bound instead of one the holder showed
 * before. Cells whose firestoreKey is the DOB key become tap-only fields that report to the click
 * listener. Every other cell undoes that tap-only setup, because holders are recycled between cell
 * types.
 */
package com.seltafen.fitness.modules.profile.view.delegate.editProfileDelegate

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.utils.UserProfileTagKeys
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellFormInputProfileBinding
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.sequencelayout.toPx
import com.seltafen.fitness.ui.views.DecimalDigitsInputFilter
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class UserProfileInputDelegate(private val clickListener: ((key: String?, item: UserInputCell, pos: Int) -> Unit)?) :
    AbsListItemAdapterDelegate<UserInputCell, Cell, UserProfileInputDelegate.CardAdapterViewHolder>() {

    /**
     * The listener is made here and added once in the holder's init, so binding again never stacks
     * extra text watchers on the field.
     */
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val binding = CellFormInputProfileBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return CardAdapterViewHolder(binding, clickListener,
            EditTextListener(binding)
        )
    }
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean
    = item is UserInputCell

    override fun onBindViewHolder(item: UserInputCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    class CardAdapterViewHolder(val binding: CellFormInputProfileBinding, private val onItemClick: ((key: String?, item: UserInputCell, pos: Int) -> Unit)?, editTextListener: EditTextListener): AppHolder<CellFormInputProfileBinding,UserInputCell>(binding) {

        init {
            binding.etValueText.addTextChangedListener(editTextListener)
        }
        /**
         * Kept in a property so compose can point the same watcher at each newly bound item.
         */
        var editTextListener: EditTextListener? = editTextListener

        private fun dobClick(item: UserInputCell) {
            // Passes the field's current text as the first argument, with the cell and its adapter
            // position.
            onItemClick?.invoke(binding.etValueText.text.toString(), item, adapterPosition)
        }

        override fun CellFormInputProfileBinding.compose(item: UserInputCell) {
            // The watcher is already on the field, so the setText calls below fire onTextChanged
            // and write back to this item: a value of "0" becomes "" with showError set to true.
            editTextListener?.updatePosition(adapterPosition, item, itemView)
            tvKeyName.text = item.key
            // "0" is shown as an empty field so the hint is visible instead.
            if(item.value == "0"){
                etValueText.setText("")
            }else{
                etValueText.setText(item.value)
            }
            // Only the item at adapter position 1 shows the top divider.
            if (adapterPosition == 1) {
                topView.visibility = View.VISIBLE
            } else {
                topView.visibility = View.GONE
            }
            // Decimal number input only accepts digits and separators; other input types get the default key listener back
            if (item.textInputType == (InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)) {
                etValueText.keyListener = DigitsKeyListener.getInstance("0123456789.,")
            } else {
                etValueText.keyListener = AppCompatEditText(root.context).keyListener
                etValueText.inputType = item.textInputType
            }

            etValueText.hint = item.valueHint

            //apply digit input filter
            etValueText.filters =  if(item.numberBeforeDecimals > 0){
                arrayOf<InputFilter>(
                    DecimalDigitsInputFilter(
                        item.numberOfDecimals,
                        item.numberBeforeDecimals
                    )
                )
            }else {
                arrayOf<InputFilter>(
                    DecimalDigitsInputFilter(
                        item.numberOfDecimals
                    )
                )
            }
            // Red is only set here; the default colours come back from EditTextListener once the
            // text is not empty.
            if(item.showError){
                bottomView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorRed))
                etValueText.setHintTextColor(ContextCompat.getColor(itemView.context, R.color.colorRed))
            }
            // Both branches reassign the margins, so a recycled holder never keeps the previous
            // cell's inset; 15 is converted by toPx.
            if (!item.isLastElement) {
                val bottomViewParams = bottomView.layoutParams as ConstraintLayout.LayoutParams
                bottomViewParams.setMargins(15.toPx(), 0, 0, 0)
                bottomView.layoutParams = bottomViewParams
            } else {
                bottomView.layoutParams = (bottomView.layoutParams as ConstraintLayout.LayoutParams).apply { setMargins(0, 0, 0, 0) }
            }
            // A null or empty units string hides the suffix label.
            if (item.units.isNullOrEmpty()) {
                tvConcatText.visibility = View.GONE
            } else {
                tvConcatText.visibility = View.VISIBLE
                tvConcatText.text = item.units
            }

            // The DOB field can't take focus or typing, and taps on the field or the whole row go
            // to dobClick.
            if (item.firestoreKey == UserProfileTagKeys.DOB.value) {
                etValueText.isFocusable = false
                etValueText.isClickable = true
                etValueText.setOnClickListener {
                    dobClick(item)
                }
                itemView.setOnClickListener {
                    dobClick(item)
                }
                // bottomBorder is only consulted for the DOB cell.
                if (!item.bottomBorder) {
                    bottomView.visibility = View.GONE
                } else {
                    bottomView.visibility = View.VISIBLE
                }
            } else {
                // This clears DOB click handling left by a recycled holder, makes the field
                // editable again and shows the bottom border.
                etValueText.isFocusable = true
                etValueText.isClickable = false
                etValueText.setOnClickListener(null)
                itemView.setOnClickListener(null)
                bottomView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * One instance per holder; the item and view it writes to change on each bind through
     * updatePosition.
     */
    class EditTextListener(val binding: CellFormInputProfileBinding) : TextWatcher {
        private var position: Int = 0
        private var item: UserInputCell? = null
        private var itemView: View? = null

        fun updatePosition(position: Int, item: UserInputCell, itemView: View) {
            this.position = position
            this.item = item
            this.itemView = itemView
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        /**
         * Every change stores the text in item.value and sets showError when it is empty. Clearing
         * the field flags the error but does not repaint red here; that happens at the next bind.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            item?.let {
                it.showError = TextUtils.isEmpty(s)
            }
            item?.let {
                it.value = s.toString()
            }
            itemView?.let {
                it.context?.let { context ->
                    if (item?.showError != true) {
                        binding.bottomView.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.bottom_view_color
                            )
                        )
                        binding.etValueText.setHintTextColor(
                            ContextCompat.getColor(context, R.color.hint_default_color))
                    }
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
        }

    }
}
