/*
 * Bound into the sheet's layout. xBtnPressed removes the fragment in main_layout, then closes the
 * sheet.
 */
package com.calberio.enterprise.modules.webviews

import com.calberio.enterprise.R

class ShowUrlPresenter(var showUrlFragment: ShowUrlFragment) {
    fun xBtnPressed() {
        showUrlFragment.activity?.supportFragmentManager?.findFragmentById(R.id.main_layout)
            ?.let {
                showUrlFragment.activity?.supportFragmentManager?.let { fragmentManager ->
                     fragmentManager.beginTransaction()
                        .remove(it)
                        .commit()
                }
            }
        // Runs even when no activity or fragment was found above.
        showUrlFragment.dismiss()
    }

}
