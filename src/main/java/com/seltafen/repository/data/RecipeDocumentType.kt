package com.seltafen.repository.data

/** The kinds of recipe document; value is the form the plan data carries. */
enum class RecipeDocumentType(val value: String) {
    LINK("link"),
    PDF("pdf")
}
