package com.seltafen.repository.data

/** One day of a week's meal plan. */
class MealPlanDay(val meals: List<Meal>, val supplements: List<RecipeWrap> = emptyList())

class Meal(val category: String, val foods: List<Food>, val documents: List<RecipeDocument> = emptyList())

/** path is a full URL or a path on the file host; type is a RecipeDocumentType value. */
class RecipeDocument(val title: String, val path: String, val type: String)

/** A supplement; remotePath is the reference that names it. */
class RecipeWrap(val name: String, val remotePath: String?)

/** A food in the user's day log, under the meal category it was logged for. */
data class DayWiseFood(val category: String, val food: Food)
