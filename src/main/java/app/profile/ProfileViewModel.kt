package app.profile

import androidx.lifecycle.ViewModel
import app.update.ProfileSource

/** View model of the profile top bar; holds the update source it was built with. */
class ProfileViewModel(val profileSource: ProfileSource) : ViewModel()
