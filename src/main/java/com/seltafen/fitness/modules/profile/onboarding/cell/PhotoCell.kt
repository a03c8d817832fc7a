package com.seltafen.fitness.modules.profile.onboarding.cell

import com.seltafen.fitness.ui.cell.Cell

class PhotoCell(val photoDataModel: PhotoDataModel) : Cell

/**
 * url: the photo, null or blank until there is one. text: a string resource whose one format
 * argument is "*" for a mandatory photo.
 */
class PhotoDataModel(val url: String?, val text: Int, val isMandatory: Boolean)
