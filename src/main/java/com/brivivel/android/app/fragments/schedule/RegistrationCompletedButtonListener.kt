package com.brivivel.android.app.fragments.schedule

import android.view.View

// index 0 handles the bottom close button, index 1 the navigation button
class RegistrationCompletedButtonListener(
        val index: Int,
        val owner: Any
): View.OnClickListener {

    /**
     * Both indexes do the same thing and close the fragment.
     */
    override fun onClick(view: View) {
        when (index) {
            0 -> (owner as RegistrationCompletedFragment)
                    .closeFragment()
            1 -> (owner as RegistrationCompletedFragment)
                    .closeFragment()
        }
    }
}
