package com.seltafen.fitness.ui.genericDelegates

/**
 * A partial rebind of a form row: inputType is its new units text.
 */
class MyPayload(val inputType: String)
