/*
 * Gson TypeToken subclass that captures the List<PlanPurchaseCell> type for deserializing lists.
 */
package com.seltafen.fitness.intro.fragments

import com.seltafen.fitness.modules.purchase.cell.PlanPurchaseCell
import com.google.gson.reflect.TypeToken

class PlanPurchaseCellListType : TypeToken<List<PlanPurchaseCell>>()
