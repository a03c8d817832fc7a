package com.seltafen.fitness.nutrition

import android.webkit.URLUtil
import com.seltafen.fitness.ui.cell.Cell

/** A recipe document of a meal; documentType is a RecipeDocumentType value. */
class DocumentCell(val title: String, val documentPath: String, val documentType: String) : Cell {
    val hasQualifiedUrl = URLUtil.isNetworkUrl(documentPath)
}
