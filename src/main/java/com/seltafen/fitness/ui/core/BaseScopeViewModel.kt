/*
 * A view model base class that gives its subclasses the Application.
 */
package com.seltafen.fitness.ui.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class BaseScopeViewModel(app: Application) : AndroidViewModel(app)
