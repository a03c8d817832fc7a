package com.seltafen.repository.data

/** A schedule id with its range (see Range); dayIndex is the schedule's day for the date it was looked up for. */
data class MasterInfo(val id: String, val s: String, val d: Int, val o: Int, val restricted: String? = null) {
    var dayIndex = 0
}

/** Latest start first: where ranges overlap, the schedule that started last covers the day. */
class MasterInfoOrder : Comparator<MasterInfo> {
    override fun compare(a: MasterInfo, b: MasterInfo) = b.s.compareTo(a.s)
}

class MealMasterInfoOrder : Comparator<MasterInfo> by MasterInfoOrder()
