/*
 * Draws a WorkoutDetailCardExerciseCell from a list of Cells as a bare TextView that holds the
 * exercise's name. Other kinds of cell are not taken by this delegate.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.ui.cell.Cell

/** A row of the alternate exercise picker: the exercise's name. */
class AlternateExerciseDelegate :
    AbsListItemAdapterDelegate<WorkoutDetailCardExerciseCell, Cell, AlternateExerciseDelegate.AlternateExerciseHolder>() {

    /**
     * This check alone routes items here; the base class then passes the item on as a
     * WorkoutDetailCardExerciseCell.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) = item is WorkoutDetailCardExerciseCell

    /**
     * A plain TextView built in code, with no layout file.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = AlternateExerciseHolder(TextView(parent.context))

    /**
     * The payloads are ignored, so a partial rebind sets the whole name again.
     */
    override fun onBindViewHolder(item: WorkoutDetailCardExerciseCell, holder: AlternateExerciseHolder, payloads: MutableList<Any>) {
        holder.name.text = item.name
    }

    /**
     * The holder's item view is the text view itself.
     */
    class AlternateExerciseHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
