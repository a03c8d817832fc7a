package com.seltafen.fitness.profile

import com.seltafen.fitness.ui.cell.Cell

/** The trainer's terms and privacy links: a null title shows the default one, null data hides the link. */
class TrainerTnCCell(val tncTitle: String?, val tncData: String?, val privacyTitle: String?, val privacyData: String?) : Cell
