/*
 * Builds two sorted MasterInfo lists from per-key range maps at construction. Ranges from womMap
 * go into masters unless their t is true, and every range from mlmMap goes into mealMasters. Each
 * list is sorted with its own comparator.
 */
package com.seltafen.repository.data

class ScheduleMaster(val womMap: HashMap<String, MutableList<Range>>, val mlmMap: HashMap<String, MutableList<Range>>) {

    val masters = mutableListOf<MasterInfo>()
    val mealMasters = mutableListOf<MasterInfo>()

    init {
        womMap.forEach {
            it.value.forEach { range ->
                if (range.t != true)
                    masters.add(
                        MasterInfo(
                            it.key,
                            range.s,
                            range.d ?: 1000000,
                            range.o ?: 0,
                            range.restricted
                        )
                    )
            }
        }

        if (masters.size>1)
        masters.sortWith(MasterInfoOrder())


        mlmMap.forEach {
            it.value.forEach { range ->
                mealMasters.add(
                    MasterInfo(
                        it.key,
                        range.s,
                        range.d ?: 1000000,
                        range.o ?: 0
                    )
                )
            }
        }
        if (mealMasters.size > 1)
        mealMasters.sortWith(MealMasterInfoOrder())
    }


}
