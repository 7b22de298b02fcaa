/*
 * Holds the SettingsFragment that creates it and is exposed to the layout binding.
 */
package com.calberio.enterprise.modules.settings

class SettingsPresenter(var settingsFragment: SettingsFragment)
